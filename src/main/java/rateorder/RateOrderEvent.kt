/*
 * Names the rate-order analytics events; each label is the entry's name with RateOrder_ in front,
 * so LIKE gives RateOrder_Like.
 */
package rateorder

import app.common.Labeled

enum class RateOrderEvent(eventName: String) : Labeled.TitledItem {

    APPEAR("Appear"),
    RATE_TAPPED("Rate_Tapped"),
    RATED("Rated"),
    DISLIKE("Dislike"),
    LIKE("Like"),
    CANCELLED("Cancelled"),
    FAILED_TO_LOAD("Failed_To_Load"),
    RETRY("Retry"),
    FAILED_TO_RATE("Failed_To_Rate");

    private val analyticsName = "RateOrder_$eventName"

    override val label: String
        get() = analyticsName
}
