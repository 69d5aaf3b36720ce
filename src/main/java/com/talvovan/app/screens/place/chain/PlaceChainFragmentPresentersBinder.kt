/*
 * Ties PlaceChainFragment to Moxy through one presenter field, "presenter", with no tag and type
 * PlaceChainPresenter. Moxy gets the instance from the fragment's own providePresenter and hands
 * it back through bind, which assigns the field.
 */
package com.talvovan.app.screens.place.chain

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `PlaceChainFragment$$PresentersBinder` : PresenterBinder<PlaceChainFragment>() {

    override fun getPresenterFields(): List<PresenterField<in PlaceChainFragment>> = mutableListOf(
        PresenterFieldBinding()
    )

    inner class PresenterFieldBinding : PresenterField<PlaceChainFragment>(
        "presenter",
        null,
        PlaceChainPresenter::class.java
    ) {

        override fun bind(
            target: PlaceChainFragment,
            presenter: MvpPresenter<*>
        ) {
            // The cast relies on Moxy passing the presenter it created for this field.
            target.presenter = presenter as PlaceChainPresenter
        }

        override fun providePresenter(delegateTarget: PlaceChainFragment): MvpPresenter<*> {
            return delegateTarget.providePresenter()
        }
    }
}
