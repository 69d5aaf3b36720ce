/*
 * Records the calls of CategoryListView for Moxy as tagged commands with
 * AddToEndSingleTagStrategy. Only the newest command per tag stays in the queue and is replayed to
 * any view that attaches later. Example: showCategory(a) then showCategory(b) leaves only b to
 * replay, next to the last showCategories list.
 */
package com.talvovan.app.screens.place.restaurant.categories

import app.restaurant.category.CategoryListView
import com.talvovan.app.screens.place.restaurant.adapter.CategoryItemData
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.StateStrategy

/** View state of [CategoryListView], with the strategies the interface declares. */
class CategoryListViewState : MvpViewState<CategoryListView>(), CategoryListView {

    /**
     * Adds the command to the queue, returns if no view is attached, and otherwise runs the action
     * on each view before calling afterApply.
     */
    private fun command(tag: String, strategy: Class<out StateStrategy>, action: (CategoryListView) -> Unit) {
        val command = object : ViewCommand<CategoryListView>(tag, strategy) {
            override fun apply(view: CategoryListView) = action(view)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(action)
        viewCommands.afterApply(command)
    }

    override fun showCategories(categories: List<CategoryItemData>) =
        command("showCategories", AddToEndSingleTagStrategy::class.java) { it.showCategories(categories) }

    override fun showCategory(category: CategoryItemData) =
        command("showCategory", AddToEndSingleTagStrategy::class.java) { it.showCategory(category) }
}
