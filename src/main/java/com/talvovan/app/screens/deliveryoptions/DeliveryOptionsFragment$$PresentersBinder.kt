/*
 * Links the fragment's presenter property to Moxy: the single field binding asks the fragment for
 * a new presenter through createPresenter, then stores the instance Moxy returns into
 * target.presenter.
 */
package com.talvovan.app.screens.deliveryoptions

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `DeliveryOptionsFragment$$PresentersBinder` : PresenterBinder<DeliveryOptionsFragment>() {
    inner class PresenterFieldBinding :
        PresenterField<DeliveryOptionsFragment>("presenter", null, DeliveryOptionsPresenter::class.java) {
        override fun bind(target: DeliveryOptionsFragment, presenter: MvpPresenter<*>) {
            // The `as` cast throws ClassCastException if Moxy hands over any other presenter type.
            target.presenter = presenter as DeliveryOptionsPresenter
        }

        override fun providePresenter(delegateTag: DeliveryOptionsFragment) = delegateTag.createPresenter()
    }

    override fun getPresenterFields(): MutableList<PresenterField<in DeliveryOptionsFragment>> =
        arrayListOf<PresenterField<in DeliveryOptionsFragment>>().apply {
            add(PresenterFieldBinding())
        }
}
