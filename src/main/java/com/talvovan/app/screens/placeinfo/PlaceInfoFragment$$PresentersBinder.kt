/*
 * Wires Moxy to this screen's presenter field. The binder's one field binding asks the fragment
 * for a new presenter through providePresenter. It then stores that presenter, cast to
 * PlaceInfoPresenter, into the fragment's presenter property.
 */
package com.talvovan.app.screens.placeinfo

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `PlaceInfoFragment$$PresentersBinder` : PresenterBinder<PlaceInfoFragment>() {

    override fun getPresenterFields() = listOf(PresenterFieldBinding())

    inner class PresenterFieldBinding : PresenterField<PlaceInfoFragment>(
        "presenter", null, PlaceInfoPresenter::class.java
    ) {
        override fun bind(target: PlaceInfoFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as PlaceInfoPresenter
        }

        override fun providePresenter(delegateTag: PlaceInfoFragment)
                : MvpPresenter<*> = delegateTag.providePresenter()
    }
}
