/*
 * A Moxy presenter binder for FavoritesFragment. It reports a single field named "presenter" with
 * a null tag. The field gets its instance from the fragment's providePresenter, and bind casts
 * that instance into fragment.presenter.
 */
package com.talvovan.favorites

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `FavoritesFragment$$PresentersBinder` : PresenterBinder<FavoritesFragment>() {

    inner class PresenterFieldBinder : PresenterField<FavoritesFragment>(
        "presenter",
        null,
        FavoritesPresenter::class.java
    ) {

        override fun bind(fragment: FavoritesFragment, presenter: MvpPresenter<*>) {
            // The cast succeeds because providePresenter is the source of the instance bound here.
            fragment.presenter = presenter as FavoritesPresenter
        }

        override fun providePresenter(fragment: FavoritesFragment): MvpPresenter<*> {
            return fragment.providePresenter()
        }

    }

    override fun getPresenterFields(): MutableList<PresenterField<in FavoritesFragment>> {
        return mutableListOf(PresenterFieldBinder())
    }
}
