/*
 * Links BasketFragment to Moxy by declaring a single presenter field named "presenter". That
 * field's instance comes from the fragment's providePresenter and is written back into the
 * fragment's lateinit property.
 */
package com.talvovan.app.screens.basket

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `BasketFragment$$PresentersBinder` : PresenterBinder<BasketFragment>() {
    override fun getPresenterFields(): List<PresenterField<in BasketFragment>> {
        val presenterFields: MutableList<PresenterField<in BasketFragment>> = ArrayList(1)
        presenterFields.add(PresenterFieldBinding())
        return presenterFields
    }

    inner class PresenterFieldBinding : PresenterField<BasketFragment>("presenter", null, BasketPresenter::class.java) {
        override fun bind(target: BasketFragment, presenter: MvpPresenter<*>) {
            // The cast expects a BasketPresenter; any other presenter type throws
            // ClassCastException.
            target.presenter = presenter as BasketPresenter
        }

        override fun providePresenter(target: BasketFragment): MvpPresenter<*> {
            return target.providePresenter()
        }
    }
}
