package ru.pridanor.core.data.model.responses.orders.my

import json.AdapterGenerator
import json.ApiName
import orderstatus.MyOrderStatusCategory

/**
 * No property is nullable or has a default, so the JSON must carry all nine keys with non-null
 * values. Each ApiName string must also appear in the adapter's options list.
 */
@AdapterGenerator(generateAdapter = true)
data class MyOrderResponse(
    @ApiName(name = "can_be_reviewed")
    val canBeReviewed: Boolean,
    @ApiName(name = "date_of_visit")
    val dateOfVisit: String,
    @ApiName(name = "delivery_time_info")
    val deliveryTimeInfo: String,
    @ApiName(name = "display_date")
    val displayDate: String,
    @ApiName(name = "final_price")
    val finalPrice: String,
    @ApiName(name = "id")
    val id: String,
    @ApiName(name = "place")
    val place: MyOrderPlaceResponse,
    @ApiName(name = "state")
    val state: String,
    @ApiName(name = "status_category")
    val statusCategory: MyOrderStatusCategory
)
