/*
 * Holds one place info category: a subheader plus its text value.
 */
package app.place.state

data class PlaceCategoryViewState(
  val header: PlaceSubheaderViewState,
  val value: String
)
