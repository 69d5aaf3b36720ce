package app.checkout2

import app.address.AddressSelection
import delivery2.DeliveryAddressManager
import mapping.AddressMapper
import app.navigation4.Router
import app.navigation2.Screens

class AddressScreenLauncher(
    private val userAddressRepository: DeliveryAddressManager,
    private val navigator: Router
) {
    /**
     * Opens the appropriate address selection screen.
     * - If the address list is empty → picker screen, whose result is listened for
     * - Otherwise → delivery address screen
     *
     * @param tag A key to distinguish the result of different screens.
     */
    fun openAddressScreen(
        tag: String,
        addressId: String?,
        saveAddress: Boolean = false,
        placeId: String? = null,
    ) {
        // Only the picker path listens for a result here; the delivery address screen's result
        // under this tag is not handled in this class.
        if (userAddressRepository.isAddressListEmpty()) {
            navigator.addResultListener(tag) { addressSelection ->
                onAddressResult(addressSelection)
            }
            navigator.goTo(
                Screens.picker(tag)
            )
        } else {
            navigator.goTo(
                Screens.main.deliveryAddressScreen(tag, addressId, saveAddress, placeId)
            )
        }
    }

    /**
     * Results that are not an AddressSelection are ignored, and only Picked is acted on: it is
     * stored as a new delivery address.
     */
    private fun <T> onAddressResult(result: T) {
        if (result !is AddressSelection) return
        when (result) {
            is AddressSelection.Picked -> {
                userAddressRepository.addNewDelivery(AddressMapper.toDelivery(result.pickedAddress))
            }
            else -> Unit
        }
    }
}
