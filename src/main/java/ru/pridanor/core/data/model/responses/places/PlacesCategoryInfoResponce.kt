package ru.pridanor.core.data.model.responses.places

import jsonannotations.AdapterGenerator
import jsonannotations.ApiName

/**
 * The payload sits under the JSON key "data" and is required. Null or absent fails parsing.
 */
@AdapterGenerator(generateAdapter = true)
data class PlacesCategoryInfoResponce(
    @ApiName(name = "data") val info: PlaceCategoryInfo
)
