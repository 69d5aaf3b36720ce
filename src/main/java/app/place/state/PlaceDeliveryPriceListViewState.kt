/*
 * Holds a place's delivery price list under a subheader, with an optional description.
 */
package app.place.state

data class PlaceDeliveryPriceListViewState(
  val header: PlaceSubheaderViewState,
  val prices: List<PlaceDeliveryPriceViewState>,
  val deliveryDescription: String?
)
