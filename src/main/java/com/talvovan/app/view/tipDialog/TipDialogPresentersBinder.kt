/*
 * Tells Moxy how to fill TipDialog's presenter field, with TipPresenter as its class and
 * createPresenter as its factory.
 */
package com.talvovan.app.view.tipDialog

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `TipDialog$$PresentersBinder` : PresenterBinder<TipDialog>() {

    /**
     * No getTag override is given, so TipDialog supplies no tag of its own for this presenter,
     * unlike the time-picker page binder.
     */
    inner class PresenterFieldBinding :
        PresenterField<TipDialog>("presenter", null, TipPresenter::class.java) {

        override fun bind(target: TipDialog, presenter: MvpPresenter<*>) {
            target.presenter = presenter as TipPresenter
        }

        override fun providePresenter(delegated: TipDialog): MvpPresenter<*> {
            return delegated.createPresenter()
        }

    }

    override fun getPresenterFields(): MutableList<PresenterField<in TipDialog>> {
        return mutableListOf(
            PresenterFieldBinding()
        )
    }
}
