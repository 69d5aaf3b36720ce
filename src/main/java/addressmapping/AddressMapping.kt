package addressmapping

import com.locationpicker.result.model.PickedAddress
import mapping.AddressMapper

/** The address picked on the map as the request that saves it. */
fun PickedAddress.mapToDraft() = AddressMapper.toDelivery(this)
