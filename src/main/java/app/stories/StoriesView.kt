/*
 * The Moxy view for a stories screen: loading, the story list, the selected position and URLs to
 * open. With OneExecutionStateStrategy, each command runs once and is then dropped from the view
 * state. A recreated view therefore gets no earlier commands again.
 */
package app.stories

import app.story.MediaState
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface StoriesView : MvpView {

    fun showLoading()

    fun showStories(singleStories: List<MediaState>)

    fun selectStory(position: Int)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openUrl(url: String)
}
