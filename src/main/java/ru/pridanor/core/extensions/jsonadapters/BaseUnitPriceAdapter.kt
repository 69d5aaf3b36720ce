/*
 * Moshi adapter that stores a BaseUnitPrice as one string of price, old price and unit joined by
 * "~~", and splits that string back into fields by position.
 */
package ru.pridanor.core.extensions.jsonadapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import ru.pridanor.core.data.model.etc.BaseUnitPrice
import ru.pridanor.core.data.model.qualifires.BaseUnitPriceAnnotation

class BaseUnitPriceAdapter {

    private fun joinParts(baseUnitPrice: BaseUnitPrice): String {
        // Null fields become empty strings, so ("10", null, "kg") gives "10~~~~kg".
        return listOf(baseUnitPrice.priceForUnit, baseUnitPrice.oldPriceForUnit, baseUnitPrice.unit)
            .joinToString(separator = "~~") { it.orEmpty() }
    }

    private fun splitParts(text: String?): BaseUnitPrice {
        // A null text yields all-null fields, and missing trailing parts read as null. Empty parts
        // read back as empty strings, not null, so "10~~~~kg" returns oldPriceForUnit as "".
        val parts = text?.split("~~")
        return BaseUnitPrice(
            priceForUnit = parts?.getOrNull(0),
            oldPriceForUnit = parts?.getOrNull(1),
            unit = parts?.getOrNull(2),
        )
    }

    @FromJson
    @BaseUnitPriceAnnotation
    fun fromJson(text: String?): BaseUnitPrice {
        return splitParts(text)
    }

    @ToJson
    fun toJson(@BaseUnitPriceAnnotation baseUnitPrice: BaseUnitPrice): String {
        return joinParts(baseUnitPrice)
    }

    companion object
}
