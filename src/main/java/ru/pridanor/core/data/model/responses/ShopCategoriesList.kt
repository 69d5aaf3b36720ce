package ru.pridanor.core.data.model.responses

import jsonmodel.AdapterGenerator
import jsonmodel.ApiName

/**
 * The JSON key "data" maps onto categories.
 */
@AdapterGenerator(generateAdapter = true)
data class ShopCategoriesList(
    @ApiName(name = "data") val categories: List<ShopCategory>,
)
