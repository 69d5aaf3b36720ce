/*
 * Tells Moxy that UnavailableItemsDialog has one presenter field. Moxy creates the presenter by
 * calling the dialog's providePresenter and then assigns it to the dialog's presenter property in
 * bind. The field name string must match that property.
 */
package com.talvovan.app.screens.basket.unavailableItems

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

private typealias Binder = PresenterBinder<UnavailableItemsDialog>

open class `UnavailableItemsDialog$$PresentersBinder` : Binder() {
    override fun getPresenterFields(): MutableList<PresenterField<in UnavailableItemsDialog>> {
        val presenters = mutableListOf<PresenterField<in UnavailableItemsDialog>>()

        presenters.add(PresenterFieldBinding())

        return presenters
    }

    inner class PresenterFieldBinding : PresenterField<UnavailableItemsDialog>(
        "presenter", null, UnavailableItemsPresenter::class.java
    ) {
        override fun bind(target: UnavailableItemsDialog, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if Moxy passes any presenter that is not
            // UnavailableItemsPresenter.
            target.presenter = presenter as UnavailableItemsPresenter
        }

        override fun providePresenter(delegateTarget: UnavailableItemsDialog) =
            delegateTarget.providePresenter()
    }
}
