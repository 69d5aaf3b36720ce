package ru.pridanor.core.data.model.responses

import jsonmodel.AdapterGenerator

/**
 * Element type of ShopCategoriesList.categories, read from the JSON key "data".
 */
@AdapterGenerator(generateAdapter = true) data class ShopCategory(
    val id: String,
    val name: String,
    val subcategories: List<Subcategory>,
    val services: List<Dish>,
)
