/*
 * Binds the fragment's presenter for Moxy. Its single PresenterField gets an instance from the
 * fragment's providePresenter and assigns it, cast to RateOrderPresenter, to the fragment's
 * presenter property.
 */
package com.talvovan.app.screens.rateorder

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `RateOrderFragment$$PresentersBinder` : PresenterBinder<RateOrderFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in RateOrderFragment>> =
        listOf(RatePresenterField()).toMutableList()

    inner class RatePresenterField : PresenterField<RateOrderFragment>(
        "presenter",
        null,
        RateOrderPresenter::class.java
    ) {
        override fun bind(target: RateOrderFragment, presenter: MvpPresenter<*>) {
            // A presenter of any other type throws ClassCastException here.
            target.presenter = presenter as RateOrderPresenter
        }

        override fun providePresenter(delegateParent: RateOrderFragment): MvpPresenter<*> =
            delegateParent.providePresenter()
    }
}
