package ru.pridanor.core.data.model.responses

import android.os.Parcelable
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize
import lm.AdapterGenerator
import lm.ApiName

@Parcelize
@AdapterGenerator(generateAdapter = true)
data class DishAddon(
    val id: String,
    val name: String,
    val price: BigDecimal,
    @ApiName("discounted_price")
    val discountedPrice: BigDecimal?,
    var isSelected: Boolean = false,
    @ApiName("quantity") var quantity: Int?,
    @ApiName("min_quantity") val minQuantity: Int?,
    @ApiName("max_quantity") val maxQuantity: Int?,
    @ApiName("default_quantity") val defaultQuantity: Int?,
    @ApiName("free_quantity") val freeQuantity: Int?,
) : Parcelable {

    /**
     * Equality goes by hash alone, so only id and isSelected decide it; name, prices and
     * quantities are ignored.
     */
    override fun equals(other: Any?): Boolean = other != null && other.hashCode() == hashCode()
    /**
     * For id "a" when selected: 97 * 31 + 1231 = 4238.
     */
    override fun hashCode(): Int = id.hashCode() * 31 + isSelected.hashCode()
}
