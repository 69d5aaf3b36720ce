/*
 * One dish read from JSON, with a string id, an optional photo, a name and a price, made
 * Parcelable for Android components.
 */
package ru.pridanor.core.data.model.responses.places

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.pridanor.core.data.model.responses.ImagesResponse
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
@Parcelize
data class FeaturedDish(
    @Json(name = "id") val id: String,
    @Json(name = "photo") val photo: ImagesResponse?,
    @Json(name = "name") val name: String,
    @Json(name = "price") val price: BigDecimal
) : Parcelable
