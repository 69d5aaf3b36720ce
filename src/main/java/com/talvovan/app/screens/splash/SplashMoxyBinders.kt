/*
 * Holds two Moxy lookups. SplashActivity$$PresentersBinder gets SplashPresenter from the
 * activity's createPresenter and writes it into the presenter field.
 * SplashPresenter$$ViewStateProvider gives that presenter a MainViewState.
 */
package com.talvovan.app.screens.splash

import app.main.MainViewState
import moxy.MvpPresenter
import moxy.MvpView
import moxy.PresenterBinder
import moxy.ViewStateProvider
import moxy.presenter.PresenterField
import moxy.viewstate.MvpViewState

/** Moxy finds these by name: the presenter field of SplashActivity and the view state of SplashPresenter. */
class `SplashActivity$$PresentersBinder` : PresenterBinder<SplashActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<in SplashActivity>> = mutableListOf(PresenterFieldBinding())

    inner class PresenterFieldBinding :
        PresenterField<SplashActivity>("presenter", null, SplashPresenter::class.java) {

        override fun bind(target: SplashActivity, presenter: MvpPresenter<*>) {
            target.presenter = presenter as SplashPresenter
        }

        // Called only when Moxy has no presenter stored under the tag; otherwise the kept
        // presenter is bound to the activity.
        override fun providePresenter(delegateTarget: SplashActivity): MvpPresenter<*> = delegateTarget.createPresenter()
    }
}

class `SplashPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * The splash presenter uses MainViewState as its view state.
     */
    override fun getViewState(): MvpViewState<out MvpView> = MainViewState()
}
