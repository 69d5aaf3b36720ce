/*
 * Maps each basket event to the name providers receive, exposed as label through
 * Labeled.TitledItem. The constant name and the sent name differ: BASKET_SCREEN_CLEARED is sent as
 * CartOrderScreen_Remove_Tapped.
 */
package analytics.basket

import app.common.Labeled

enum class BasketScreenEvent(private val eventName: String) : Labeled.TitledItem {
    BASKET_SCREEN_START("CartOrderScreen_Appear"),
    BASKET_SCREEN_BACK("CartOrderScreen_Back"),
    BASKET_SCREEN_DISH_COUNT_CHANGED("CartOrderScreen_Item_Count_Changed"),
    BASKET_SCREEN_DISH_REMOVED("CartOrderScreen_Item_Removed"),
    BASKET_SCREEN_NEXT_CLICKED("CartOrderScreen_Continue_Clicked"),
    BASKET_SCREEN_CLEARED("CartOrderScreen_Remove_Tapped"),
    ;

    override val label: String
        get() = eventName
}
