/*
 * Connects the fragment's `presenter` property to Moxy. It declares that one presenter field,
 * creates the presenter through the fragment's `providePresenter`, and assigns the instance back
 * with a cast in `bind`.
 */
package com.talvovan.app.screens.jalriToInfo

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `JalriToInfoFragment$$PresentersBinder` : PresenterBinder<JalriToInfoFragment>() {
    override fun getPresenterFields() = listOf(PresenterFieldBinding())

    inner class PresenterFieldBinding : PresenterField<JalriToInfoFragment>("presenter", null, JalriToInfoPresenter::class.java) {
        override fun bind(target: JalriToInfoFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as JalriToInfoPresenter
        }

        override fun providePresenter(delegateProvider: JalriToInfoFragment) = delegateProvider.providePresenter()
    }
}
