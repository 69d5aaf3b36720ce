/*
 * Lets Moxy fill PayFragment's presenter property through one private field, whose
 * providePresenter delegates to the fragment's own providePresenter and whose bind stores the
 * result back on the fragment.
 */
package com.talvovan.pay

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `PayFragment$$PresentersBinder` : PresenterBinder<PayFragment>() {

    override fun getPresenterFields(): List<PresenterField<in PayFragment>> = listOf(PresenterFieldImpl())

    private inner class PresenterFieldImpl : PresenterField<PayFragment>("presenter", null, PayPresenter::class.java) {

        override fun bind(target: PayFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if the presenter is not a PayPresenter.
            target.presenter = presenter as PayPresenter
        }

        override fun providePresenter(target: PayFragment): MvpPresenter<*> = target.providePresenter()
    }
}
