/*
 * Wraps the main-screen payload: the category list under data and the success flag.
 */
package ru.pridanor.core.data.model.responses.menu

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MainScreenItemsResponse(
    @Json(name = "data")
    val data: List<MenuCategoryResponse>,
    @Json(name = "success")
    val success: Boolean
)
