package com.talvovan.app.screens.placeinfo

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.like.LikeViewState

/**
 * Moxy finds this class by the presenter name plus this suffix.
 */
class `PlaceInfoPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = LikeViewState()
}
