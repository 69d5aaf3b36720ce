/*
 * Supplies Moxy with WelcomeFragment's single presenter field. It creates the presenter through
 * the fragment's createPresenter and assigns it to the presenter property, which stays
 * uninitialized until bind runs.
 */
package com.talvovan.welcome

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

public class `WelcomeFragment$$PresentersBinder` : PresenterBinder<WelcomeFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in WelcomeFragment>> = ArrayList<PresenterField<in WelcomeFragment>>(1).apply {
        add(PresenterFieldBinding())
    }

    public inner class PresenterFieldBinding : PresenterField<WelcomeFragment>("presenter", null, WelcomePresenter::class.java) {
        override fun bind(target: WelcomeFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as WelcomePresenter
        }

        override fun providePresenter(delegated: WelcomeFragment): MvpPresenter<*> = delegated.createPresenter()
    }
}
