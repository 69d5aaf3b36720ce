/*
 * Connects PlaceFragment's presenter property to Moxy: getPresenterFields returns a single
 * binding, which builds the presenter through the fragment's createPresenter and assigns it back
 * to the fragment's presenter property.
 */
package com.talvovan.app.screens.place

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

@Suppress("UNCHECKED_CAST")
class `PlaceFragment$$PresentersBinder` : PresenterBinder<PlaceFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in PlaceFragment>> {
        val presenterBindings = mutableListOf<PresenterField<in PlaceFragment>>()
        presenterBindings.add(PresenterFieldBinding())
        return presenterBindings
    }

    /**
     * Presenter field binding class
     */
    inner class PresenterFieldBinding : PresenterField<PlaceFragment>("presenter", null, PlacePresenter::class.java) {
        override fun bind(target: PlaceFragment, presenter: MvpPresenter<*>) {
            // The unchecked cast relies on receiving the PlacePresenter produced by
            // providePresenter.
            target.presenter = presenter as PlacePresenter
        }

        override fun providePresenter(target: PlaceFragment): MvpPresenter<*> {
            return target.createPresenter()
        }
    }
}
