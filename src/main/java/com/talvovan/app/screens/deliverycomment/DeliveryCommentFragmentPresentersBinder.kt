/*
 * Tells Moxy that DeliveryCommentFragment has one presenter field. Moxy calls providePresenter to
 * build the presenter through the fragment's createPresenter, and bind to assign it to the
 * lateinit field.
 */
package com.talvovan.app.screens.deliverycomment

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `DeliveryCommentFragment$$PresentersBinder` : PresenterBinder<DeliveryCommentFragment>() {
    override fun getPresenterFields() =
        arrayListOf<PresenterField<in DeliveryCommentFragment>>(PresenterFieldBinder())

    inner class PresenterFieldBinder :
        PresenterField<DeliveryCommentFragment>("presenter", null, DeliveryCommentPresenter::class.java) {

        override fun bind(
            target: DeliveryCommentFragment,
            presenter: MvpPresenter<*>?
        ) {
            // The cast throws if Moxy passes null or a presenter of another type.
            target.presenter = presenter as DeliveryCommentPresenter
        }

        override fun providePresenter(target: DeliveryCommentFragment) =
            target.createPresenter()
    }
}
