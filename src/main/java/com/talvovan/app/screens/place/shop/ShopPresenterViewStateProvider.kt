/*
 * Gives Moxy a new CategoryViewState as the view state for ShopPresenter.
 */
package com.talvovan.app.screens.place.shop

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.view.category.CategoryViewState

class `ShopPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = CategoryViewState()
}
