/*
 * Describes one dish line in an order, Parcelable and read by Moshi: the JSON key service fills
 * dish, count gives the quantity, and addons holds DishAddonType values.
 */
package ru.pridanor.core.data.model.responses.orders

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.pridanor.core.data.model.responses.Dish
import ru.pridanor.core.data.model.responses.DishAddonType

@Parcelize
@JsonClass(generateAdapter = true)
data class OrderedDish(
    val id: String,
    val count: Int,
    val description: String?,
    @Json(name = "service") val dish: Dish,
    val addons: List<DishAddonType>
) : Parcelable
