/*
 * Models the create-order screen analytics events as a sealed hierarchy whose label joins a screen
 * name and a fixed event name with an underscore. Each subclass only fixes the event name, and
 * because each one is a distinct class, ScreenEventTypes can refer to them by KClass.
 */
package app.order.analytics

import app.common.Labeled

internal sealed class ScreenEvent(
    private val screenName: String,
    private val eventName: String,
) : Labeled.TitledItem {

    /**
     * Computed on each read. For example, screenName CreateCourierOrderScreen with Order_Clicked
     * gives CreateCourierOrderScreen_Order_Clicked.
     */
    override val label: String
        get() = "${screenName}_$eventName"

    class AppearEvent(screenName: String) : ScreenEvent(screenName, "Appear")

    class BackEvent(screenName: String) : ScreenEvent(screenName, "Back")

    class ChangeFromEvent(screenName: String) : ScreenEvent(screenName, "Change_From")

    class ChangeToEvent(screenName: String) : ScreenEvent(screenName, "Change_To")

    class ChangeTimeEvent(screenName: String) : ScreenEvent(screenName, "Change_Time")

    class ApplyPromocodeEvent(screenName: String) : ScreenEvent(screenName, "Apply_Promocode")

    class RemovePromocodeEvent(screenName: String) : ScreenEvent(screenName, "Remove_Promocode")

    class OrderClickedEvent(screenName: String) : ScreenEvent(screenName, "Order_Clicked")

    class InvalidOrderEvent(screenName: String) : ScreenEvent(screenName, "Invalid_Order")

    class ValidationFailedEvent(screenName: String) : ScreenEvent(screenName, "Validation_Failed")

    class ChangeAddressEvent(screenName: String) : ScreenEvent(screenName, "Change_Address")

    class ChangeDeliveryTimeEvent(screenName: String) : ScreenEvent(screenName, "Change_Delivery_Time")
}
