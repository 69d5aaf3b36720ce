/*
 * Holds the abandoned-cart notification settings: title, body, a delay and an enabled flag.
 */
package ru.pridanor.core.data.model.responses.user

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

/**
 * All four properties are non-null, so its adapter requires every key and rejects nulls.
 */
@JsonClass(generateAdapter = true)
data class AbandonedCartInfoResponse(
    @Json(name = "abandoned_cart_notification_body")
    val abandonedCartNotificationBody: String,
    @Json(name = "abandoned_cart_notification_delay")
    val abandonedCartNotificationDelay: Int,
    @Json(name = "abandoned_cart_notification_enabled")
    val abandonedCartNotificationEnabled: Boolean,
    @Json(name = "abandoned_cart_notification_title")
    val abandonedCartNotificationTitle: String,
)
