/*
 * Defines line item delivery types and their uppercase wire strings, which LineItem.toJson writes
 * under its type key.
 */
package card.pay

enum class DeliveryType {
    Pickup,
    Shipping,
    Discount,
    Promocode
}

internal fun toWire(value: DeliveryType): String {
    return when (value) {
        DeliveryType.Pickup -> "PICKUP"
        DeliveryType.Shipping -> "SHIPPING"
        DeliveryType.Discount -> "DISCOUNT"
        DeliveryType.Promocode -> "PROMOCODE"
    }
}
