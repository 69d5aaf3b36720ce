/*
 * Moshi maps each value to the lowercase name in its @Json annotation; a name not listed here
 * fails parsing.
 */
package app.order.state

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An order's state as the server reports it.
 */
@JsonClass(generateAdapter = false)
enum class OrderState {
    @Json(name = "new")
    NEW,
    @Json(name = "accepted")
    ACCEPTED,
    @Json(name = "on_way")
    ON_WAY,
    @Json(name = "finished")
    FINISHED,
    @Json(name = "canceled")
    CANCELED,
    @Json(name = "canceled_place")
    CANCELED_PLACE
}
