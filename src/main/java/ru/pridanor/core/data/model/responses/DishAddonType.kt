package ru.pridanor.core.data.model.responses

import android.os.Parcelable
import app.model.AmountType
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@Parcelize
@JsonClass(generateAdapter = true)
data class DishAddonType(
    val id: String,
    var addons: MutableList<DishAddon>,
    val name: String,
    @Json(name = "is_required") val isRequired: Boolean,
    @Json(name = "min_quantity") val minQuantity: Int?,
    @Json(name = "max_quantity") val maxQuantity: Int?,
    val type: AmountType,
) :  Parcelable {

    /**
     * Equality goes by id, addons and isRequired; since addons is mutable, adding,
     * removing or reselecting an addon changes it.
     */
    override fun equals(other: Any?): Boolean =other is DishAddonType && other.id == id && other.addons == addons && other.isRequired == isRequired
    override fun hashCode(): Int= (id.hashCode() * 31 + addons.hashCode()) * 31 + isRequired.hashCode()
}
