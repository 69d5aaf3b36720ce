/*
 * Hands Moxy a new CategoryViewState as the view state of PlaceListFilterPresenter.
 */
package com.talvovan.placelist.placefilter

import filter.CategoryViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `PlaceListFilterPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = CategoryViewState()
}
