/*
 * Gives Moxy a new StoriesViewState for StoriesPresenter, the view state that the presenter's
 * viewState calls go through.
 */
package com.talvovan.stories

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import storiesscreen.StoriesViewState

public class `StoriesPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return StoriesViewState()
    }
}
