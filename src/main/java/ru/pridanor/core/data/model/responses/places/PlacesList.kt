package ru.pridanor.core.data.model.responses.places

import jsonannotations.AdapterGenerator
import jsonannotations.ApiName

@AdapterGenerator(generateAdapter = true)
data class PlacesList(
    @ApiName(name = "data") val places: List<Place>,
    val success: Boolean,
)
