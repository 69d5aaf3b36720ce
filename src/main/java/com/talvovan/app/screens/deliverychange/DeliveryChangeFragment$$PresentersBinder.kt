/*
 * Tells Moxy how to fill the fragment's presenter field. Its one binding is named "presenter" and
 * has a null tag. It creates a DeliveryChangePresenter through the fragment's own createPresenter
 * factory, then assigns it back to the fragment, casting the generic presenter to the concrete
 * type.
 */
package com.talvovan.app.screens.deliverychange

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `DeliveryChangeFragment$$PresentersBinder` : PresenterBinder<DeliveryChangeFragment>() {
    public override fun getPresenterFields(): List<PresenterField<in DeliveryChangeFragment>> {
        val presenterFields = mutableListOf<PresenterField<in DeliveryChangeFragment>>(
            PresenterFieldBinding())
        return presenterFields
    }

    inner class PresenterFieldBinding :
        PresenterField<DeliveryChangeFragment>("presenter", null, DeliveryChangePresenter::class.java) {

        override fun bind(fragment: DeliveryChangeFragment, presenter: MvpPresenter<*>) {
            fragment.presenter = presenter as DeliveryChangePresenter
        }

        override fun providePresenter(fragment: DeliveryChangeFragment): MvpPresenter<*> {
            return fragment.createPresenter()
        }
    }

}
