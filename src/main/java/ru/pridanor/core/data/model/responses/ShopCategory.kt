/*
 * Describes one shop category with its subcategories and services, parsed from JSON by Moshi.
 */
package ru.pridanor.core.data.model.responses

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true) data class ShopCategory(
    val id: String,
    val name: String,
    val subcategories: List<Subcategory>,
    val services: List<Dish>,
)
