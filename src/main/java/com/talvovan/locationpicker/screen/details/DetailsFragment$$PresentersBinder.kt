/*
 * Tells Moxy which presenter field DetailsFragment has and how to fill it. There is one entry,
 * tagged "presenter" for DetailsPresenter. It is built through the fragment's createPresenter and
 * assigned back into the fragment's presenter property.
 */
package com.talvovan.locationpicker.screen.details

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// Moxy finds this binder by its class name.
class `DetailsFragment$$PresentersBinder` : PresenterBinder<DetailsFragment>() {
    override fun getPresenterFields(): List<PresenterField<DetailsFragment>> {
        val presenterBinds: MutableList<PresenterField<DetailsFragment>> =
            ArrayList<PresenterField<DetailsFragment>>(1)
        presenterBinds.add(PresenterFieldBinding())
        return presenterBinds
    }

    open inner class PresenterFieldBinding :
        PresenterField<DetailsFragment>("presenter", null, DetailsPresenter::class.java) {
        override fun bind(target: DetailsFragment, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter here only ever returns a DetailsPresenter.
            target.presenter = presenter as DetailsPresenter
        }

        override fun providePresenter(target: DetailsFragment): MvpPresenter<*> {
            return target.createPresenter()
        }
    }
}
