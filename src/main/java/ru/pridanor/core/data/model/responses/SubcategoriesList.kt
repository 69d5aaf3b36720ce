package ru.pridanor.core.data.model.responses

import jsonannotations.AdapterGenerator
import jsonannotations.ApiName

/**
 * The list is read from the JSON key "data", not "subcategories".
 */
@AdapterGenerator(generateAdapter = true)
public data class SubcategoriesList(
    @ApiName(name = "data")
    val subcategories: List<Subcategory>,
)
