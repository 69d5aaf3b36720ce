/*
 * Registers OrderMapFragment's presenter field with Moxy through one PresenterFieldBinding, whose
 * providePresenter calls the fragment's createPresenter.
 */
package com.talvovan.app.screens.order.map

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// Binds presenter: OrderMapPresenter
class `OrderMapFragment$$PresentersBinder` : PresenterBinder<OrderMapFragment>() {
    inner class PresenterFieldBinding :
        PresenterField<OrderMapFragment>("presenter", null, OrderMapPresenter::class.java) {
        override fun bind(target: OrderMapFragment, presenter: MvpPresenter<*>) {
            // The cast back from MvpPresenter<*> throws ClassCastException if createPresenter
            // returns another presenter type.
            target.presenter = presenter as OrderMapPresenter
        }

        override fun providePresenter(delegated: OrderMapFragment): MvpPresenter<*> =
            delegated.createPresenter()
    }

    /**
     * A new mutable list is built on each call.
     */
    override fun getPresenterFields(): MutableList<PresenterField<in OrderMapFragment>> =
        mutableListOf(PresenterFieldBinding())
}
