/*
 * Lets Moxy fill the fragment's presenter. It declares one presenter field tagged "presenter",
 * creates the presenter through the fragment's createPresenter and assigns it back to the
 * fragment.
 */
package com.talvovan.placelist.placefilter

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `PlaceListFilterFragment$$PresentersBinder` : PresenterBinder<PlaceListFilterFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in PlaceListFilterFragment>> = mutableListOf(
        PresenterFieldBinding()
    )

    inner class PresenterFieldBinding : PresenterField<PlaceListFilterFragment>("presenter", null, PlaceListFilterPresenter::class.java) {

        override fun bind(fragment: PlaceListFilterFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if Moxy hands over a presenter of another type.
            fragment.presenter = presenter as PlaceListFilterPresenter
        }

        override fun providePresenter(fragment: PlaceListFilterFragment): MvpPresenter<*> = fragment.createPresenter()
    }
}
