/*
 * Gives Moxy the one presenter binding of PlaceProductSearchFragment. When no presenter is stored
 * under the tag "presenter", Moxy gets a PlaceProductSearchPresenter from the fragment's
 * createPresenter; bind then casts it and stores it in the fragment's field.
 */
package com.talvovan.app.screens.place.search

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Moxy finds this class by the fragment name plus this suffix; it binds the one presenter field.
 */
internal class `PlaceProductSearchFragment$$PresentersBinder` : PresenterBinder<PlaceProductSearchFragment>() {

    /**
     * Builds a new mutable list with one binding each time Moxy asks for it.
     */
    override fun getPresenterFields(): MutableList<PresenterField<in PlaceProductSearchFragment>> =
        mutableListOf(PresenterFieldBinding())

    inner class PresenterFieldBinding : PresenterField<PlaceProductSearchFragment>("presenter", null, PlaceProductSearchPresenter::class.java) {
        override fun bind(target: PlaceProductSearchFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as PlaceProductSearchPresenter
        }

        // Moxy calls this only when it holds no presenter for the tag; otherwise the stored one is
        // bound again.
        override fun providePresenter(target: PlaceProductSearchFragment): MvpPresenter<*> = target.createPresenter()
    }
}
