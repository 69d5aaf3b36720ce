/*
 * Holds one delivery price row as a header text and a value text.
 */
package app.place.state

data class PlaceDeliveryPriceViewState(
  val header: String,
  val value: String
)
