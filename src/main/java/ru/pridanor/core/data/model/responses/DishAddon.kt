/*
 * An addon for a dish that is Parcelable and mapped to JSON by Moshi, with snake_case keys for the
 * discounted price and the quantity limits. Only isSelected and quantity can change after
 * creation, so they can hold per-order choices. The JSON key for isSelected is "isSelected", and
 * it defaults to false when the key is missing.
 */
package ru.pridanor.core.data.model.responses

import android.os.Parcelable
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@Parcelize
@JsonClass(generateAdapter = true)
data class DishAddon(
    val id: String,
    val name: String,
    val price: BigDecimal,
    @Json(name = "discounted_price")
    val discountedPrice: BigDecimal?,
    var isSelected: Boolean = false,
    @Json(name = "quantity") var quantity: Int?,
    @Json(name = "min_quantity") val minQuantity: Int?,
    @Json(name = "max_quantity") val maxQuantity: Int?,
    @Json(name = "default_quantity") val defaultQuantity: Int?,
    @Json(name = "free_quantity") val freeQuantity: Int?,
) : Parcelable {

    /**
     * Equality goes by id and isSelected alone; name, prices and
     * quantities are ignored.
     */
    override fun equals(other: Any?): Boolean =
        other is DishAddon && other.id == id && other.isSelected == isSelected
    /**
     * Hashes only id and isSelected, the same fields equals compares, so equal addons get equal
     * hashes in sets and maps.
     */
    override fun hashCode(): Int = id.hashCode() * 31 + isSelected.hashCode()
}
