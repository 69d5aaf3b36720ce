/*
 * Tells Moxy that PayOrderFragment has one presenter field, tagged "presenter". When no presenter
 * is stored under that tag, Moxy calls providePresenter to get a PayOrderPresenter from the
 * fragment, and bind then writes it into the fragment's field.
 */
package com.talvovan.app.screens.payorder

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `PayOrderFragment$$PresentersBinder` : PresenterBinder<PayOrderFragment>() {

    override fun getPresenterFields(): List<PresenterField<in PayOrderFragment>> = listOf(PresenterBinding())

    inner class PresenterBinding : PresenterField<PayOrderFragment>("presenter", null, PayOrderPresenter::class.java) {
        override fun bind(target: PayOrderFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if the presenter stored under the tag is of
            // another type.
            target.presenter = presenter as PayOrderPresenter
        }

        override fun providePresenter(target: PayOrderFragment): MvpPresenter<*> = target.providePresenter()
    }
}
