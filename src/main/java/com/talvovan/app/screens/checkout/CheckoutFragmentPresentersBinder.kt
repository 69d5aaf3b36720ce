/*
 * Connects CheckoutFragment's presenter property to Moxy. The binder reports one presenter field.
 * Its providePresenter obtains the instance from the fragment's createPresenter, and bind casts it
 * to CheckoutPresenter and assigns it.
 */
package com.talvovan.app.screens.checkout

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `CheckoutFragment$$PresentersBinder` : PresenterBinder<CheckoutFragment>() {
    override fun getPresenterFields(): List<PresenterField<in CheckoutFragment>> {
        return ArrayList<PresenterField<in CheckoutFragment>>(1).apply {
            add(PresenterFieldBinding())
        }
    }

    inner class PresenterFieldBinding : PresenterField<CheckoutFragment>("presenter", null, CheckoutPresenter::class.java) {
        override fun bind(from: CheckoutFragment, presenter: MvpPresenter<*>) {
            // The cast throws if Moxy passes a presenter of a different type.
            from.presenter = presenter as CheckoutPresenter
        }

        override fun providePresenter(from: CheckoutFragment): MvpPresenter<*> {
            return from.createPresenter()
        }
    }
}
