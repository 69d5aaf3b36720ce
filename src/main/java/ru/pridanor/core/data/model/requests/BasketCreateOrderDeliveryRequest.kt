package ru.pridanor.core.data.model.requests

import lm.AdapterGenerator
import lm.ApiName

@AdapterGenerator(
    generateAdapter = true
)
/**
 * Only name, address and deliveryComment are nullable. The other four must be present and non-null
 * when parsed.
 */
data class BasketCreateOrderDeliveryRequest(
    @ApiName(name = "user_address_id") val addressId: String,
    @ApiName(name = "longitude") val longitude: Double,
    @ApiName(name = "latitude") val latitude: Double,
    @ApiName(name = "phone") val phone: String,
    @ApiName(name = "name") val name: String?,
    @ApiName(name = "address") val address: String?,
    @ApiName(name = "delivery_comment") val deliveryComment: String?,
)
