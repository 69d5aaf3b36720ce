/*
 * Connects the fragment's presenter to Moxy. getPresenterFields returns a single PresenterField,
 * which builds the presenter through the fragment's createPresenter and then assigns it to the
 * fragment's presenter property.
 */
package com.talvovan.app.screens.placeList.compilation

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `PlacesCompilationFragment$$PresentersBinder` : PresenterBinder<PlacesCompilationFragment>() {

    override fun getPresenterFields(): kotlin.collections.List<PresenterField<in PlacesCompilationFragment?>?> {
        val presenterFields: kotlin.collections.MutableList<PresenterField<in PlacesCompilationFragment?>?> =
            ArrayList<PresenterField<in PlacesCompilationFragment?>?>(1)
        presenterFields.add(presenter())
        return presenterFields
    }

    inner class presenter :
        PresenterField<PlacesCompilationFragment?>(
            "presenter",
            null,
            PlacesCompilationPresenter::class.java
        ) {
        /**
         * The target is asserted non-null and the presenter is cast without a check, so binding
         * any other presenter type throws.
         */
        override fun bind(target: PlacesCompilationFragment?, presenter: MvpPresenter<*>) {
            target!!.presenter = presenter as PlacesCompilationPresenter
        }

        override fun providePresenter(delegateObject: PlacesCompilationFragment?): MvpPresenter<*> {
            return delegateObject!!.createPresenter()
        }
    }
}
