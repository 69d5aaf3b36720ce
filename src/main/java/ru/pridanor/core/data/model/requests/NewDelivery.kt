package ru.pridanor.core.data.model.requests

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

/**
 * Only latitude, longitude and address lack defaults; properties without Json use their own
 * names as keys.
 */
@JsonClass(generateAdapter = true)
public data class NewDelivery(
    public val latitude: Double,
    public val longitude: Double,
    public val address: String,
    public val flat: String? = null,
    public val floor: String? = null,
    public val entrance: String? = null,
    @Json(name = "access_code_entrance")
    public val entranceCode: String? = null,
    @Json(name = "delivery_comment")
    public val deliveryComment: String? = null,
    public val phone: String? = null,
    public val name: String? = null,
    @Json(name = "address_id")
    public val addressId: String? = null
)
