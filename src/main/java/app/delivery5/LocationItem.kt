/*
 * Identifies a location by id and flags whether it is the current one.
 */
package app.delivery5

class LocationItem(
	val id: String,
	val isCurrentLocation: Boolean
)
