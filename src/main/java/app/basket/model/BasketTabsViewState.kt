/*
 * View state holding the list of basket tabs; withTabs returns a new instance containing only the
 * given tabs.
 */
package app.basket.model

import app.basket.model2.BasketTab
import app.ui.bottomsheet.OneShotState

data class BasketTabsViewState(
    val tabs: List<BasketTab> = emptyList()
) : OneShotState() {

    fun withTabs(tabs: List<BasketTab>) = BasketTabsViewState(tabs)
}
