/*
 * Carries the outcome of an address check: whether delivery is available, plus an optional reason
 * string, city and polygon kind, all nullable except the flag.
 */
package ru.pridanor.core.data.model.responses.geocode

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json
import map.model.PolygonKind

@JsonClass(generateAdapter = true)
data class AddressCheckResult(
    @Json(name = "delivery_available") val deliveryAvailable: Boolean,
    @Json(name = "delivery_unavailable_reason") val reason: String?,
    @Json(name = "city") val city: AddressCheckCity?,
    @Json(name = "polygon_type") val polygonType: PolygonKind?,
)
