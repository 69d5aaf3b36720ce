/*
 * Checkout delivery target: either no address, or a user address flagged as takeaway delivery or
 * not.
 */
package app.checkout.state

import checkout.UserAddress

sealed class DeliverySource {
    object NoAddressSource : DeliverySource()

    class AddressSource(val addressLocation: UserAddress, val isTakeawayDelivery: Boolean) : DeliverySource()
}
