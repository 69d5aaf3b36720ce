/*
 * Tells Moxy that PodeliInfoDialog has one presenter field. Moxy gets the presenter from the
 * dialog's providePresenter and then assigns it to the dialog's presenter property through bind.
 * The field name string must match that property for the binding to line up.
 */
package com.talvovan.app.screens.basket.podeliInfo

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

private typealias Binder = PresenterBinder<PodeliInfoDialog>

open class `PodeliInfoDialog$$PresentersBinder` : Binder() {
    override fun getPresenterFields(): MutableList<PresenterField<in PodeliInfoDialog>> {
        val presenters = mutableListOf<PresenterField<in PodeliInfoDialog>>()

        presenters.add(PresenterFieldBinding())

        return presenters
    }

    inner class PresenterFieldBinding : PresenterField<PodeliInfoDialog>(
        "presenter", null, PodeliInfoPresenter::class.java
    ) {
        override fun bind(target: PodeliInfoDialog, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if Moxy passes any presenter that is not
            // PodeliInfoPresenter.
            target.presenter = presenter as PodeliInfoPresenter
        }

        override fun providePresenter(delegateTarget: PodeliInfoDialog) = delegateTarget.providePresenter()
    }
}
