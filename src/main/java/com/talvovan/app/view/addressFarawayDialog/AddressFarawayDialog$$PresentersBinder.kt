/*
 * Lets Moxy build AddressFarawayPresenter through the dialog's providePresenter when none is
 * stored under the tag "presenter", and write it into the dialog's presenter field.
 */
package com.talvovan.app.view.addressFarawayDialog

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Moxy binder for the dialog's presenter field.
 */
class `AddressFarawayDialog$$PresentersBinder` : PresenterBinder<AddressFarawayDialog>() {
    inner class PresenterFieldBinding :
        PresenterField<AddressFarawayDialog>("presenter", null, AddressFarawayPresenter::class.java) {
        override fun bind(target: AddressFarawayDialog, presenter: MvpPresenter<*>) {
            target.presenter = presenter as AddressFarawayPresenter
        }

        /**
         * Used only when no presenter is stored for the tag; bind then writes the result into the
         * dialog.
         */
        override fun providePresenter(delegateTag: AddressFarawayDialog) = delegateTag.providePresenter()
    }

    /**
     * Builds a new list with the single binding on each call.
     */
    override fun getPresenterFields(): MutableList<PresenterField<in AddressFarawayDialog>> =
        arrayListOf<PresenterField<in AddressFarawayDialog>>().apply {
            add(PresenterFieldBinding())
        }
}
