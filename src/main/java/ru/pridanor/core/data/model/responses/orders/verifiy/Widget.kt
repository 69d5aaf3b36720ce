package ru.pridanor.core.data.model.responses.orders.verifiy

import lm.AdapterGenerator
import lm.ApiName

/**
 * JSON keys come from ApiName. Both properties are non-null and have no default value.
 */
@AdapterGenerator(generateAdapter = true)
data class Widget(
    @param:ApiName(name = "name")
    val name: String,
    @param:ApiName(name = "data")
    val data: WidgetData
)
