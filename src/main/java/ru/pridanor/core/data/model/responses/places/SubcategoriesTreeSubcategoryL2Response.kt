package ru.pridanor.core.data.model.responses.places

import lm.AdapterGenerator
import lm.ApiName

/**
 * Both fields are required; parsing throws if either is absent or null.
 */
@AdapterGenerator(generateAdapter = true)
data class SubcategoriesTreeSubcategoryL2Response(
    @ApiName(name = "id") val id: String,
    @ApiName(name = "name") val name: String,
)
