/*
 * Tells Moxy that AccountDeletedFragment keeps its presenter in the presenter field: the one
 * PresenterField returned gets a presenter from the fragment's providePresenter, and bind casts
 * what Moxy hands back to AccountDeletedPresenter and stores it there.
 */
package com.talvovan.app.screens.deleteaccount

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Declares the presenter field that Moxy fills on AccountDeletedFragment.
 */
class `AccountDeletedFragment$$PresentersBinder` : PresenterBinder<AccountDeletedFragment>() {
    override fun getPresenterFields(): List<PresenterField<in AccountDeletedFragment>> =
        listOf(PresenterFieldBinding())

    inner class PresenterFieldBinding : PresenterField<AccountDeletedFragment>("presenter", null, AccountDeletedPresenter::class.java) {
        override fun bind(target: AccountDeletedFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as AccountDeletedPresenter
        }

        override fun providePresenter(target: AccountDeletedFragment): MvpPresenter<*> = target.providePresenter()
    }
}
