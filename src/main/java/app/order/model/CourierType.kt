/*
 * Six courier transport kinds, including NONE, stored in MyOrderInfoCourier.courierType.
 */
package app.order.model

enum class CourierType {
    NONE, FOOT, MOTORBIKE, BIKE, ELECTRIC_SCOOTER, AUTO
}
