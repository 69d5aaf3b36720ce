package useraddress

import ru.pridanor.core.data.model.responses.orders.Delivery

/**
 * What happened to the selected delivery address.
 */
sealed class UserAddressEvent {
    class DeliverySelected(val delivery: Delivery) : UserAddressEvent()
    object NoDelivery : UserAddressEvent()
}
