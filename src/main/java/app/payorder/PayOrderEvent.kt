/*
 * Maps each pay-order screen action to the string label that analytics reports. NoEvent serves as
 * an empty-label carrier for purchase data.
 */
package app.payorder

import app.common.Labeled

internal enum class PayOrderEvent(private val eventName: String) : Labeled.TitledItem {
    PAY_ORDER_SCREEN_START(
        eventName = "PayOrderScreen_Appear",
    ),
    PAY_ORDER_SCREEN_BACK("PayOrderScreen_Back"),
    PAY_ORDER_SCREEN_PAYMENT_SELECTED(
        eventName = "PayOrderScreen_Selected",
    ),
    PAY_ORDER_SCREEN_ADD_CARD(
        eventName = "PayOrderScreen_Add_Card",
    ),
    PAY_ORDER_SCREEN_REMOVE_CARD(
        eventName = "PayOrderScreen_Card_Removed",
    ),
    PAY_ORDER_SCREEN_ORDER_CLICKED(
        eventName = "PayOrderScreen_Order_Clicked",
    ),
    PAY_ORDER_SCREEN_ORDER_CREATED(
        eventName = "PayOrderScreen_Order_Created",
    ),
    PAY_ORDER_SCREEN_ORDER_CREATION_FAILED(
        eventName = "PayOrderScreen_Creation_Failed",
    ),

    ;

    /**
     * NoEvent is an IconItem rather than a TitledItem and sits inside the enum. Its label is
     * always empty.
     */
    object NoEvent : Labeled.IconItem {
        override val label get() = ""
    }

    /**
     * Returns the constructor's eventName; for example, PAY_ORDER_SCREEN_BACK gives
     * PayOrderScreen_Back.
     */
    override val label get() = eventName
}
