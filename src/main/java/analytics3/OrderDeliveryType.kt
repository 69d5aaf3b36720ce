/*
 * Lists three order delivery kinds, each carrying its string form in type.
 */
package analytics3

enum class OrderDeliveryType(val type: String) {
    PLACE_DELIVERY("placeDelivery"),
    PLACE_COURIER("placeCourier"),
    COURIER("courier")
}
