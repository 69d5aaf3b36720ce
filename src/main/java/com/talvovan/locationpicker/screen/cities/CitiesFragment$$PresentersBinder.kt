/*
 * Lets Moxy fill CitiesFragment's presenter property through one field, whose providePresenter
 * asks the fragment to create a CitiesPresenter and whose bind stores it back on the fragment.
 */
package com.talvovan.locationpicker.screen.cities

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `CitiesFragment$$PresentersBinder` : PresenterBinder<CitiesFragment>() {

    override fun getPresenterFields(): List<PresenterField<in CitiesFragment>> = listOf(PresenterBinding())

    inner class PresenterBinding : PresenterField<CitiesFragment>("presenter", null, CitiesPresenter::class.java) {
        override fun bind(target: CitiesFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if the presenter is of another class.
            target.presenter = presenter as CitiesPresenter
        }

        override fun providePresenter(target: CitiesFragment): MvpPresenter<*> = target.createPresenter()
    }
}
