/*
 * Connects DeliveryAddressFragment's presenter field to a DeliveryAddressPresenter made by the
 * fragment's createPresenter.
 */
package com.talvovan.app.screens.deliveryaddress

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Moxy binder for the fragment's presenter field.
 */
class `DeliveryAddressFragment$$PresentersBinder` : PresenterBinder<DeliveryAddressFragment>() {
    inner class PresenterFieldBinding :
        PresenterField<DeliveryAddressFragment>("presenter", null, DeliveryAddressPresenter::class.java) {
        override fun bind(target: DeliveryAddressFragment, presenter: MvpPresenter<*>) {
            // The cast back from MvpPresenter<*> throws ClassCastException if createPresenter
            // returns another presenter type.
            target.presenter = presenter as DeliveryAddressPresenter
        }

        override fun providePresenter(delegateTag: DeliveryAddressFragment) = delegateTag.createPresenter()
    }

    /**
     * Builds a new ArrayList on each call, holding this single binding.
     */
    override fun getPresenterFields(): MutableList<PresenterField<in DeliveryAddressFragment>> =
        arrayListOf<PresenterField<in DeliveryAddressFragment>>().apply {
            add(PresenterFieldBinding())
        }
}
