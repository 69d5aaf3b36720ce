/*
 * Serializable value record for a country with optional flag and region.
 */
package app.country

import java.io.Serializable

data class CountryEntity(
    val name: String,
    val flag: String?,
    val region: String,
    val regionCode: Int
) : Serializable
