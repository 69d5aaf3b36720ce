/*
 * Lets Moxy attach RestaurantFragment's one presenter: it lists a single field and, when asked,
 * gets the presenter from fragment.createPresenter and assigns it to fragment.presenter.
 */
package com.talvovan.app.screens.place.restaurant

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `RestaurantFragment$$PresentersBinder` : PresenterBinder<RestaurantFragment>() {

    override fun getPresenterFields(): List<PresenterField<in RestaurantFragment>> {
        val fields = ArrayList<PresenterField<in RestaurantFragment>>(1)
        fields.add(PresenterBinding())
        return fields
    }

    /**
     * Names the field "presenter" with a null tag and RestaurantPresenter as its type.
     */
    inner class PresenterBinding : PresenterField<RestaurantFragment>("presenter", null, RestaurantPresenter::class.java) {

        override fun bind(fragment: RestaurantFragment, presenter: MvpPresenter<*>) {
            fragment.presenter = presenter as RestaurantPresenter
        }

        override fun providePresenter(fragment: RestaurantFragment): MvpPresenter<*> =
            fragment.createPresenter()
    }
}
