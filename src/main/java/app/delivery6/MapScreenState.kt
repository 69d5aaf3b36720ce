/*
 * Models the map screen as empty or as a map whose delivery, city and deletion states default to
 * unset, blank and default.
 */
package app.delivery6

sealed class MapScreenState {

    data class Map(
        val deliveryState: DeliveryState = DeliveryState.Unset,
        val city: CityInfo = CityInfo(),
        val deleteAddressState: DeleteAddressState = DeleteAddressState.DEFAULT
    ) : MapScreenState()

    object Empty : MapScreenState()

}
