/*
 * Identifies a city by id and name; both default to empty.
 */
package app.delivery6

data class CityInfo(
    val id: String = "",
    val name: String = ""
)
