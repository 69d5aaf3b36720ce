package app.basket2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * How an order reaches the customer. The smallest priority is the preferred paid type when a
 * place allows several.
 */
@JsonClass(generateAdapter = false)
enum class DeliveryType(val priority: Int) {
    @Json(name = "delivery")
    DELIVERY(1),

    @Json(name = "courier")
    COURIER(2),

    @Json(name = "takeaway")
    TAKEAWAY(3),

    @Json(name = "unknown")
    UNKNOWN(4)
}
