/*
 * Holds one place linked to an order, with optional image, coordinates, address and phone, read
 * from JSON by Moshi and passed between Android components as a Parcelable.
 */
package ru.pridanor.core.data.model.responses.orders

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.JsonClass
import ru.pridanor.core.data.model.responses.ImagesResponse

@Parcelize
@JsonClass(generateAdapter = true)
data class OrderPlace(
    val id: String,
    val name: String,
    val image: ImagesResponse?,
    val latitude: Double?,
    val longitude: Double?,
    val address: String?,
    val phone: String?,
    val hidden: Boolean
) : Parcelable
