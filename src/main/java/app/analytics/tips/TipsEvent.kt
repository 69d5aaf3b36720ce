/*
 * Labels put a Tips_ prefix on each constant's name string, so CHANGE_PAYMENT reports as
 * Tips_Change_Payment.
 */
package app.analytics.tips

import app.common.Labeled

// События аналитики чаевых
enum class TipsEvent(private val eventName: String) : Labeled.TitledItem {
    APPEAR("Appear"),
    CANCELLED("Cancelled"),
    CHANGE_PAYMENT("Change_Payment"),
    SELECTED_VALUE("Selected_Value"),
    CREATED("Created");

    override val label: String
        get() = "Tips_$eventName"
}
