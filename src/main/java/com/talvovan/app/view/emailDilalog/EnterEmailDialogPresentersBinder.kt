/*
 * Lets Moxy fill EnterEmailDialog's presenter property through one field, whose providePresenter
 * asks the dialog to create the presenter and whose bind stores the result back on the dialog.
 */
package com.talvovan.app.view.emailDilalog

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Declares the presenter field that Moxy fills on EnterEmailDialog.
 */
class `EnterEmailDialog$$PresentersBinder` : PresenterBinder<EnterEmailDialog>() {
    override fun getPresenterFields(): List<PresenterField<in EnterEmailDialog>> =
        listOf(PresenterFieldBinding())

    inner class PresenterFieldBinding : PresenterField<EnterEmailDialog>("presenter", null, EnterEmailPresenter::class.java) {
        override fun bind(target: EnterEmailDialog, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if Moxy passes a presenter of another class.
            target.presenter = presenter as EnterEmailPresenter
        }

        override fun providePresenter(target: EnterEmailDialog): MvpPresenter<*> = target.createPresenter()
    }
}
