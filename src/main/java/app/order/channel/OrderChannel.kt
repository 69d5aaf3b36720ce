/*
 * Enumerates order channels, each paired with a fixed lowercase string in type.
 */
package app.order.channel

//Класс канала оформления заказа
enum class OrderChannel (val type: String) {
    TYPE_TAKEAWAY("takeaway"),
    TYPE_IN_PLACE("in-place"),
    TYPE_DELIVERY("delivery"),
    TYPE_COURIER("courier")
}
