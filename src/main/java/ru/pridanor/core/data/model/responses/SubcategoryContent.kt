package ru.pridanor.core.data.model.responses

import jsonannotations.AdapterGenerator
import jsonannotations.ApiName

/**
 * The dishes come from the JSON key "data", not "services".
 */
@AdapterGenerator(generateAdapter = true)
public data class SubcategoryContent(
    @ApiName(name = "data")
    val dishes: List<Dish>,
)
