/*
 * Moshi adapter that maps a BigDecimal to and from its string form, where a non-numeric string
 * makes the BigDecimal constructor throw NumberFormatException.
 */
package ru.pridanor.core.extensions.jsonadapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.math.BigDecimal

object BigDecimalAdapter {

    @FromJson
    fun fromJson(string: String): BigDecimal {
        return BigDecimal(string)
    }

    @ToJson
    fun toJson(value: BigDecimal): String {
        return value.toString()
    }
}
