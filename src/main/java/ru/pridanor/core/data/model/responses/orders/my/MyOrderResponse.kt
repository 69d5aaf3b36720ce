package ru.pridanor.core.data.model.responses.orders.my

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json
import app.trip.JobState

/**
 * No property is nullable or has a default, so the JSON must carry all nine keys with non-null
 * values. Each Json string must also appear in the adapter's options list.
 */
@JsonClass(generateAdapter = true)
data class MyOrderResponse(
    @Json(name = "can_be_reviewed")
    val canBeReviewed: Boolean,
    @Json(name = "date_of_visit")
    val dateOfVisit: String,
    @Json(name = "delivery_time_info")
    val deliveryTimeInfo: String,
    @Json(name = "display_date")
    val displayDate: String,
    @Json(name = "final_price")
    val finalPrice: String,
    @Json(name = "id")
    val id: String,
    @Json(name = "place")
    val place: MyOrderPlaceResponse,
    @Json(name = "state")
    val state: String,
    @Json(name = "status_category")
    val statusCategory: JobState
)
