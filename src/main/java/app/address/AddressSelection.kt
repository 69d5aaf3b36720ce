/*
 * Models the three ways an address selection can end: dismissed with nothing chosen, a picked
 * address, or a deleted delivery.
 */
package app.address

import com.locationpicker.result.model.PickedAddress
import ru.pridanor.core.data.model.responses.orders.Delivery

/**
 * Result of selecting a delivery address.
 */
sealed class AddressSelection {
    internal object Dismissed : AddressSelection()
    internal class Picked(val pickedAddress: PickedAddress) : AddressSelection()
    internal class Deleted(val deletedAddress: Delivery) : AddressSelection()
}
