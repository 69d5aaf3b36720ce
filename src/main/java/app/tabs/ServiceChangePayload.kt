package app.tabs

import app.basket.model2.BasketTab

/**
 * Diff payload of one basket tab row: the tab to bind in place of the old one.
 */
internal class ServiceChangePayload(
    val newTab: BasketTab
)
