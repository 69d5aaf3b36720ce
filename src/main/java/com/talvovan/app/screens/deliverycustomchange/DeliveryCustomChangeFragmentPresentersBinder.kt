/*
 * Lets Moxy create and assign the presenter field of DeliveryCustomChangeFragment.
 * providePresenter delegates to the fragment's createPresenter, so the tag and argument checks run
 * there, and bind stores the result in the lateinit field.
 */
package com.talvovan.app.screens.deliverycustomchange

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `DeliveryCustomChangeFragment$$PresentersBinder` :
    PresenterBinder<DeliveryCustomChangeFragment>() {
    override fun getPresenterFields() = arrayListOf<PresenterField<in DeliveryCustomChangeFragment>>(
        PresenterFieldBinder()
    )

    inner class PresenterFieldBinder :
        PresenterField<DeliveryCustomChangeFragment>(
            "presenter",
            null,
            DeliveryCustomChangePresenter::class.java
        ) {

        override fun bind(
            target: DeliveryCustomChangeFragment,
            presenter: MvpPresenter<*>?
        ) {
            // Throws if the supplied presenter is null or of another type.
            target.presenter = presenter as DeliveryCustomChangePresenter
        }

        override fun providePresenter(target: DeliveryCustomChangeFragment) =
            target.createPresenter()
    }
}
