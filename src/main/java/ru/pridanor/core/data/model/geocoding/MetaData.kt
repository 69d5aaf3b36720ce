package ru.pridanor.core.data.model.geocoding

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * @param text строковое представления
 * @param address Адрес в структурированном виде
 */
@JsonClass(generateAdapter = true)
data class MetaData(
    val text: String,
    @Json(name = "Address")
    val address: YandexAddress,
)
