/*
 * Moxy view state whose search commands are passed to the attached views, or queued until a view
 * attaches.
 */
package app.search

import com.talvovan.app.screens.main.search.model.SearchItem
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

/** Runs each SearchView command once, on the attached view or on the next one to attach. */
class SearchViewState : MvpViewState<SearchView>(), SearchView {

    /**
     * OneExecutionStateStrategy queues the command and removes it once it has run on a view, so a
     * command is not repeated when a view re-attaches. With no view attached, the command waits in
     * the queue.
     */
    private fun run(tag: String, action: (SearchView) -> Unit) {
        val command = object : ViewCommand<SearchView>(tag, OneExecutionStateStrategy::class.java) {
            override fun apply(view: SearchView) = action(view)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(action)
        viewCommands.afterApply(command)
    }

    /**
     * A null item is passed on to the view unchanged.
     */
    override fun showSearchItem(data: SearchItem?) = run("showSearchItem") { it.showSearchItem(data) }

    override fun renderState(state: SearchState) = run("renderState") { it.renderState(state) }

    override fun showEmpty() = run("showEmpty") { it.showEmpty() }
}
