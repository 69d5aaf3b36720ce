/*
 * Holds a subheader as an icon Int and a header text.
 */
package app.place.state

data class PlaceSubheaderViewState(
  val icon: Int,
  val header: String
)
