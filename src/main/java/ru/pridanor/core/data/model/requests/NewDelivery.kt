package ru.pridanor.core.data.model.requests

import serialization.AdapterGenerator
import serialization.ApiName

/**
 * Only latitude, longitude and address lack defaults; properties without ApiName use their own
 * names as keys.
 */
@AdapterGenerator(generateAdapter = true)
public data class NewDelivery(
    public val latitude: Double,
    public val longitude: Double,
    public val address: String,
    public val flat: String? = null,
    public val floor: String? = null,
    public val entrance: String? = null,
    @ApiName(name = "access_code_entrance")
    public val entranceCode: String? = null,
    @ApiName(name = "delivery_comment")
    public val deliveryComment: String? = null,
    public val phone: String? = null,
    public val name: String? = null,
    @ApiName(name = "address_id")
    public val addressId: String? = null
)
