/*
 * Registers OrdersFragment's presenter field with Moxy: providePresenter obtains the presenter
 * from the fragment's createPresenter, and bind casts it back to OrdersPresenter before assigning
 * it.
 */
package com.talvovan.app.screens.orders

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// Binds presenter: OrdersPresenter
class `OrdersFragment$$PresentersBinder` : PresenterBinder<OrdersFragment>() {
    inner class PresenterFieldBinding :
        PresenterField<OrdersFragment>("presenter", null, OrdersPresenter::class.java) {
        override fun bind(target: OrdersFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as OrdersPresenter
        }

        override fun providePresenter(delegated: OrdersFragment): MvpPresenter<*> =
            delegated.createPresenter()
    }

    /**
     * Returns a new mutable list holding this single binding on every call.
     */
    override fun getPresenterFields(): MutableList<PresenterField<in OrdersFragment>> =
        mutableListOf(PresenterFieldBinding())
}
