/*
 * Module-internal holder for the list of basket tabs.
 */
package app.tabs

import app.basket.model2.BasketTab

internal class TabsState(
    val tabs: List<BasketTab>
)
