/*
 * Gives Moxy a new CategoryViewState on every getViewState call for CategoryPresenter.
 */
package com.talvovan.app.screens.place.shop.category

import app.category.CategoryViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `CategoryPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = CategoryViewState()
}
