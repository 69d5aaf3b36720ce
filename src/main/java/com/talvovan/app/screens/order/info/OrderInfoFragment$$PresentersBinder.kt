/*
 * Supplies and injects the single presenter of OrderInfoFragment for Moxy. Its one field binding
 * gets an instance from the fragment's createPresenter and then writes it into the fragment's
 * presenter property.
 */
package com.talvovan.app.screens.order.info

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// Binds presenter: OrderInfoPresenter
class `OrderInfoFragment$$PresentersBinder` : PresenterBinder<OrderInfoFragment>() {
    inner class PresenterFieldBinding :
        PresenterField<OrderInfoFragment>(
            "presenter",
            null,
            OrderInfoPresenter::class.java
        ) {
        override fun bind(target: OrderInfoFragment, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter only returns what createPresenter builds,
            // which is typed OrderInfoPresenter.
            target.presenter = presenter as OrderInfoPresenter
        }

        override fun providePresenter(delegated: OrderInfoFragment): MvpPresenter<*> =
            delegated.createPresenter()
    }

    override fun getPresenterFields(): MutableList<PresenterField<in OrderInfoFragment>> =
        mutableListOf(PresenterFieldBinding())
}
