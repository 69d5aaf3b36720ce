/*
 * Connects Moxy to SearchFragment's presenter property. Its single field binding asks the
 * fragment's providePresenter for a SearchPresenter and stores the result in the fragment by
 * casting it.
 */
package com.talvovan.locationpicker.screen.search

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

internal class `SearchFragment$$PresentersBinder` : PresenterBinder<SearchFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in SearchFragment>> {
        return mutableListOf(PresenterFieldBinding())
    }

    inner class PresenterFieldBinding : PresenterField<SearchFragment>(
        "presenter",
        null,
        SearchPresenter::class.java
    ) {
        override fun bind(target: SearchFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as SearchPresenter
        }

        override fun providePresenter(target: SearchFragment) = target.providePresenter()
    }
}
