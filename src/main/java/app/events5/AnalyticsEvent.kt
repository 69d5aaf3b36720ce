/*
 * The set of analytics events. Each constant holds the event name that is reported as its label.
 */
package app.events5

import app.basket.option.BasketOption
import app.common.Labeled

enum class AnalyticsEvent(
    private val eventName: String,
) : Labeled.TitledItem, BasketOption.BasketOptionPrimary {

    MAIN_SCREEN_LOADED("MainScreen_Loaded"),
    PLACE_SCREEN_APPEAR("PlaceScreen_Appear"),
    PLACE_SCREEN_BASKET_CREATED("FirstItem_AddedToCart"),
    BASKET_SCREEN_APPEAR("CartOrderScreen_Appear"),
    COURIER_TEXT_ORDER_APPEAR("PlaceScreen_TextOrder_Appear"),
    CREATE_COURIER_SCREEN_APPEAR("CreateCourierOrderScreen_Appear"),
    COURIER_MAIN_TASK_APPEAR("OrderMainTask_Appear"),
    COURIER_PAY_ORDER_APPEAR("PayOrderScreen_Appear"),
    ;

    /**
     * Returns the constructor string, so the label can differ from the constant's name, as with
     * PLACE_SCREEN_BASKET_CREATED.
     */
    override val label: String
        get() = eventName

}
