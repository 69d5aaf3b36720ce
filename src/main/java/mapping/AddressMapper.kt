package mapping

import com.locationpicker.result.model.PickedAddress
import ru.pridanor.core.data.model.requests.NewDelivery

/** The address picked on the map as the request that saves it. */
object AddressMapper {
    fun toDelivery(pickedAddress: PickedAddress) = with(pickedAddress) {
        NewDelivery(
            latitude, longitude, address,
            flat = flat,
            floor = floor,
            entrance = entrance,
            entranceCode = doorCode,
            deliveryComment = deliveryComment,
            addressId = id,
        )
    }
}
