package ru.pridanor.core.data.model.geocoding

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * @param formatted полный адрес в виде строки
 * @param components Данные уточнения адреса
 */
@JsonClass(generateAdapter = true)
data class YandexAddress(
    val formatted: String,
    @Json(name = "Components")
    val components: List<YandexAddressComponent>,
)
