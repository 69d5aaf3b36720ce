/*
 * Delivery option kinds; DeliveryChangeItem makes only WITH_VALUE selectable.
 */
package delivery.change

enum class DeliveryOptionType {
    WITH_VALUE,
    CUSTOM
}
