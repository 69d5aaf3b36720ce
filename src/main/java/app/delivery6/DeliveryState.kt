/*
 * Models the delivery choice as a closed set. Major and inner delivery carry a street address with
 * optional details. No-delivery tracks an address and its save state, and two objects mark unset
 * or unknown.
 */
package app.delivery6

import app.map2.StreetAddress
import com.talvovan.locationpicker.screen.details.DetailsScreenState

sealed class DeliveryState {

    data class MajorDelivery(
        val streetAddress: StreetAddress,
        val details: DetailsScreenState?,
        val detailsText: String?
    ) : DeliveryState()

    data class InnerDelivery(
        val streetAddress: StreetAddress,
        val details: DetailsScreenState?,
        val detailsText: String?
    ) : DeliveryState()

    data class NoDelivery(
        val address: String = "",
        val state: SaveState = SaveState.INITIAL
    ) : DeliveryState()

    object Unset : DeliveryState()

    object Unknown : DeliveryState()

}
