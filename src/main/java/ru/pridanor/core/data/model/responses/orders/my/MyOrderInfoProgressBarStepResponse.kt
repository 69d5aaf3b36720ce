/*
 * Describes one progress-bar step: a required title and state, and an optional description that
 * may be null or missing.
 */
package ru.pridanor.core.data.model.responses.orders.my

import app.trip.TripStatus
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MyOrderInfoProgressBarStepResponse(
    @Json(name = "title") val title: String,
    @Json(name = "description") val description: String?,
    @Json(name = "state") val state: TripStatus,
)
