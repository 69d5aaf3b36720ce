/*
 * Links the fragment's presenter property to Moxy: the single field binding gets a new presenter
 * from the fragment's createPresenter and writes the instance Moxy returns into target.presenter.
 */
package com.talvovan.app.screens.deliveryperson

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `DeliveryPersonFragment$$PresentersBinder` : PresenterBinder<DeliveryPersonFragment>() {
    inner class PresenterFieldBinding :
        PresenterField<DeliveryPersonFragment>("presenter", null, DeliveryPersonPresenter::class.java) {
        override fun bind(target: DeliveryPersonFragment, presenter: MvpPresenter<*>) {
            // The `as` cast throws ClassCastException if Moxy supplies a presenter of another
            // class.
            target.presenter = presenter as DeliveryPersonPresenter
        }

        override fun providePresenter(delegateTag: DeliveryPersonFragment) = delegateTag.createPresenter()
    }

    override fun getPresenterFields(): MutableList<PresenterField<in DeliveryPersonFragment>> =
        arrayListOf<PresenterField<in DeliveryPersonFragment>>().apply {
            add(PresenterFieldBinding())
        }
}
