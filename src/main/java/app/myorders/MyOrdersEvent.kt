/*
 * Names the My Orders analytics events, each label being MyOrders_ plus its text; for example,
 * TAPPED_ORDER gives MyOrders_Tapped_Order.
 */
package app.myorders

import app.common.Labeled

enum class MyOrdersEvent(private val text: String): Labeled {
    APPEAR("Appear"),
    NOHISTORY_LOADED("NoHistory_Loaded"),
    NOHISTORY_BUY("NoHistory_Buy"),
    FAILED("Failed"),
    RETRY("Retry"),
    BACK("Back"),
    TAPPED_ORDER("Tapped_Order"),
    TAPPED_RATE("Tapped_Rate"),
    LOADED("Loaded")
    ;

    override val label get() = "MyOrders_$text"
}
