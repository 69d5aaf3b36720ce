/*
 * Measurement units mapped from JSON names for grams, milliliters and pieces, plus UNKNOWN.
 */
package app.model

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = false)
enum class UnitType {
    @Json(name = "")
    UNKNOWN,
    @Json(name = "gram")
    GRAMS,
    @Json(name = "milliliter")
    MILLIS,
    @Json(name = "piece")
    PIECES,
}
