/*
 * Category with an id, a name and subcategories, convertible to JSON and passable in Android
 * Parcels.
 */
package ru.pridanor.core.data.model.responses

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Category(
    val id: String,
    val name: String,
    val subcategories: List<Subcategory>
) : Parcelable
