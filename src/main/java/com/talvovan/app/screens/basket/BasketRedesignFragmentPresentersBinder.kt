/*
 * Tells Moxy about the fragment's one presenter field: its name, its class and how to assign it,
 * with the instance itself created by the fragment's providePresenter.
 */
package com.talvovan.app.screens.basket

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `BasketRedesignFragment$$PresentersBinder` : PresenterBinder<BasketRedesignFragment>() {
    override fun getPresenterFields(): List<PresenterField<in BasketRedesignFragment>> {
        // Capacity 1 matches the single presenter field listed.
        return ArrayList<PresenterField<in BasketRedesignFragment>>(1).apply {
            add(PresenterFieldBinding())
        }
    }

    inner class PresenterFieldBinding : PresenterField<BasketRedesignFragment>(
            "presenter", null, BasketRedesignPresenter::class.java) {
        override fun bind(target: BasketRedesignFragment, presenter: MvpPresenter<*>?) {
            // The cast assumes Moxy passes the presenter this field declared.
            target.presenter = presenter as BasketRedesignPresenter
        }

        override fun providePresenter(delegated: BasketRedesignFragment): MvpPresenter<*> {
            return delegated.providePresenter()
        }

    }
}
