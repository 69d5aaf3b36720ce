/*
 * Binds PlaceListFragment's presenter field for Moxy. When none is stored under the tag
 * "presenter", the fragment's createPresenter builds a PlaceListPresenter, and bind casts it and
 * stores it in the fragment.
 */
package com.talvovan.app.screens.placeList

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `PlaceListFragment$$PresentersBinder` : PresenterBinder<PlaceListFragment>() {

    override fun getPresenterFields(): List<PresenterField<in PlaceListFragment>> = listOf(PresenterBinding())

    inner class PresenterBinding : PresenterField<PlaceListFragment>("presenter", null, PlaceListPresenter::class.java) {
        override fun bind(target: PlaceListFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as PlaceListPresenter
        }

        override fun providePresenter(target: PlaceListFragment): MvpPresenter<*> = target.createPresenter()
    }
}
