/*
 * Defines the order-screen events as singleton subclasses of one sealed class, each carrying the
 * name the tracker receives through label.
 */
package app.analytics.order2

import app.common.Labeled

/**
 * eventName is private, so label is the only way to read it. Because the class is sealed, every
 * OrderScreenEvent is one of the objects below, which makes a when over it exhaustive.
 */
sealed class OrderScreenEvent(private val eventName: String) : Labeled.TitledItem {

    object PayOrderScreenAppearEvent : OrderScreenEvent("PayOrderScreen_Appear")

    object PayOrderScreenBackEvent : OrderScreenEvent("PayOrderScreen_Back")

    object PayOrderScreenSelectedEvent : OrderScreenEvent("PayOrderScreen_Selected")

    object PayOrderScreenOrderClickedEvent : OrderScreenEvent("PayOrderScreen_Order_Clicked")

    object PayOrderScreenOrderCreatedEvent : OrderScreenEvent("PayOrderScreen_Order_Created")

    object PayOrderScreenCreationFailedEvent : OrderScreenEvent("PayOrderScreen_Creation_Failed")

    object CreateOrderScreenApplyPromocodeEvent : OrderScreenEvent("CreateOrderScreen_Apply_Promocode")

    object CreateOrderScreenChangeDeliveryTimeEvent : OrderScreenEvent("CreateOrderScreen_Change_Delivery_Time")

    override val label: String
        get() {
            return this.eventName
        }

}
