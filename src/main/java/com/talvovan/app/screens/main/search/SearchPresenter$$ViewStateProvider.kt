/*
 * Returns a new SearchViewState from app.search as the view state Moxy keeps for SearchPresenter.
 */
package com.talvovan.app.screens.main.search

import app.search.SearchViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SearchPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = SearchViewState()
}
