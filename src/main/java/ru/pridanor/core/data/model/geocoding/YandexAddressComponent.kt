package ru.pridanor.core.data.model.geocoding

import app.checkout.address.AddressType
import com.squareup.moshi.JsonClass

/**
 * @param kind определяет тип топонима
 * @param name название топонима
 */
@JsonClass(generateAdapter = true)
data class YandexAddressComponent(
    val kind: AddressType,
    val name: String,
)
