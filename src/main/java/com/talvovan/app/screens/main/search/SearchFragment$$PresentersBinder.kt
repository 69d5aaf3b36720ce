/*
 * Connects Moxy to SearchFragment's presenter property. The single field descriptor takes the
 * instance from the fragment's providePresenter, and bind stores it in the fragment.
 */
package com.talvovan.app.screens.main.search

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `SearchFragment$$PresentersBinder` : PresenterBinder<SearchFragment>() {

    inner class SearchPresenterField : PresenterField<SearchFragment>(
        "presenter",
        null,
        SearchPresenter::class.java
    ) {
        override fun bind(target: SearchFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException for any presenter that is not a SearchPresenter.
            target.presenter = presenter as SearchPresenter
        }

        override fun providePresenter(delegateTarget: SearchFragment): MvpPresenter<*> {
            return delegateTarget.providePresenter()
        }
    }

    override fun getPresenterFields() = listOf(
        SearchPresenterField()
    ) as List<PresenterField<in SearchFragment>>

}
