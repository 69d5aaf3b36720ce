/*
 * Each constant's label is its event string unchanged, so LOADED reports as
 * FavoritesScreen_Loaded.
 */
package app.analytics.favorites

import app.common.Labeled

enum class FavoritesEvent(
    private val eventName: String
) : Labeled.TitledItem {
    APPEAR("FavoritesScreen_Appear"),
    LOADED("FavoritesScreen_Loaded"),
    FAILED("FavoritesScreen_Failed"),
    PLACE_CLICK("FavoritesScreen_Place_Click"),
    ;

    override val label: String
        get() = eventName
}
