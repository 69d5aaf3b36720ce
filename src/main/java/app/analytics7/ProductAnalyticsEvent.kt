/*
 * Names the product-screen analytics events. Each constant carries the string sent as the event
 * name, exposed as label for Labeled.TitledItem.
 */
package app.analytics7

import app.common.Labeled

enum class ProductAnalyticsEvent(private val eventName: String) : Labeled.TitledItem {

    PRODUCT_SCREEN_APPEAR("ServiceCardScreen_Appear"),
    PRODUCT_SCREEN_ITEM_ADDED("ServiceCardScreen_Item_Added"),
    PRODUCT_SCREEN_ITEM_COUNT_DECREASED("ServiceCardScreen_Item_Count_Changed"),
    PRODUCT_SCREEN_ITEM_REMOVED("ServiceCardScreen_Item_Removed"),
    PRODUCT_SCREEN_BACK("ServiceCardScreen_Back"),
    PRODUCT_SCREEN_DISAPPEAR("ServiceCardScreen_Disappear"),
    PRODUCT_SCREEN_PHOTO_SWIPED("ServiceCardScreen_PhotoListing");

    /**
     * Returns the constructor string, not the constant's own name.
     */
    override val label: String
        get() = eventName
}
