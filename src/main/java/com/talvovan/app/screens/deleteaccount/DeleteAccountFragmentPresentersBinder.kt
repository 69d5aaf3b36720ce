/*
 * Registers DeleteAccountFragment's presenter field with Moxy through a single PresenterField:
 * providePresenter asks the fragment for its presenter, and bind casts the instance Moxy returns
 * to DeleteAccountPresenter, so any other type fails with ClassCastException.
 */
package com.talvovan.app.screens.deleteaccount

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Declares the presenter field that Moxy fills on DeleteAccountFragment.
 */
class `DeleteAccountFragment$$PresentersBinder` : PresenterBinder<DeleteAccountFragment>() {
    override fun getPresenterFields(): List<PresenterField<in DeleteAccountFragment>> =
        listOf(PresenterFieldBinding())

    inner class PresenterFieldBinding : PresenterField<DeleteAccountFragment>("presenter", null, DeleteAccountPresenter::class.java) {
        override fun bind(target: DeleteAccountFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as DeleteAccountPresenter
        }

        override fun providePresenter(target: DeleteAccountFragment): MvpPresenter<*> = target.providePresenter()
    }
}
