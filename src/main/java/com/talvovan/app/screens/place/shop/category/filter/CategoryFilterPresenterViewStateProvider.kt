/*
 * Supplies a CategoriesViewState instance as the view state Moxy uses for CategoryFilterPresenter.
 */
package com.talvovan.app.screens.place.shop.category.filter

import categories.CategoriesViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `CategoryFilterPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = CategoriesViewState()
}
