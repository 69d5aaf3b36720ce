package ru.pridanor.core.data.model.responses.places

import lm.AdapterGenerator
import lm.ApiName

import ru.pridanor.core.data.model.responses.ImagesResponse

/**
 * image may be absent or null; id and name are required.
 */
@AdapterGenerator(generateAdapter = true)
data class SubcategoriesTreeSubcategoryResponse(
    @ApiName(name = "id") val id: String,
    @ApiName(name = "name") val name: String,
    @ApiName(name = "image") val image: ImagesResponse?,
)
