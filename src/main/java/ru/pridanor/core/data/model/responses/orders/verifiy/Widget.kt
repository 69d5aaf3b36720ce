package ru.pridanor.core.data.model.responses.orders.verifiy

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

/**
 * JSON keys come from Json. Both properties are non-null and have no default value.
 */
@JsonClass(generateAdapter = true)
data class Widget(
    @param:Json(name = "name")
    val name: String,
    @param:Json(name = "data")
    val data: WidgetData
)
