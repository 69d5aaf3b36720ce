package ru.pridanor.core.data.model.responses.user

import jsonannotation.AdapterGenerator
import jsonannotation.ApiName

/**
 * Every field is non-null, so the adapter fails if any key is absent or its value is null.
 */
@AdapterGenerator(generateAdapter = true)
data class AbandonedCartInfoResponse(
    @ApiName(name = "abandoned_cart_notification_body")
    val abandonedCartNotificationBody: String,
    @ApiName(name = "abandoned_cart_notification_delay")
    val abandonedCartNotificationDelay: Int,
    @ApiName(name = "abandoned_cart_notification_enabled")
    val abandonedCartNotificationEnabled: Boolean,
    @ApiName(name = "abandoned_cart_notification_title")
    val abandonedCartNotificationTitle: String,
)
