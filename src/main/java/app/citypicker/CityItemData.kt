/*
 * Holds the text and checked state shown for one City row.
 */
package app.citypicker

import city.City

data class CityItemData(val id: String, val name: String,  val placesCount: String, val checked: Boolean, val city: City)
