package ru.pridanor.core.data.model.responses.orders

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import lm.b_2
import lm.c_2
import ru.pridanor.core.data.model.responses.Dish
import ru.pridanor.core.data.model.responses.DishAddonType

/**
 * The dish property carries the annotation name "service"; addons is non-null but may be empty.
 */
@Parcelize
@c_2(generateAdapter = true)
data class OrderedDish(
    val id: String,
    val count: Int,
    val description: String?,
    @b_2(name = "service") val dish: Dish,
    val addons: List<DishAddonType>
) : Parcelable
