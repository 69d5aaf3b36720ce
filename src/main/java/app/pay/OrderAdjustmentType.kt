/*
 * Maps each order adjustment kind onto the xplat DeliveryType constant of the same name.
 */
package app.pay

import card.pay.DeliveryType

enum class OrderAdjustmentType {
    Pickup,
    Shipping,
    Discount,
    Promocode;

    fun toXplat(): DeliveryType {
        // The when is exhaustive, so a new constant fails to compile until it has a mapping.
        return when (this) {
            Pickup -> DeliveryType.Pickup
            Shipping -> DeliveryType.Shipping
            Discount -> DeliveryType.Discount
            Promocode -> DeliveryType.Promocode
        }
    }
}
