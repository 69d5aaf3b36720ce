/*
 * Display-ready text for one unavailable dish, where image and weight may be null.
 */
package app.menu

data class UnavailableItemViewState(
	val image: String?,
	val name: String,
	val addons: List<String>,
	val price: String,
	val weight: String?
)
