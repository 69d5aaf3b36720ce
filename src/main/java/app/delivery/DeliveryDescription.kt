package app.delivery

/** The address details a user types for a delivery: comment, flat, entrance, floor and door code. */
data class DeliveryDescription(
    val deliveryDescription: String?,
    val apartment: String?,
    val entrance: String?,
    val floor: String?,
    val code: String?,
)
