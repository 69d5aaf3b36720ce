/*
 * Courier row values, where a null or empty avatar hides the image.
 */
package app.order3

data class CourierItemData(
    val avatar: String?,
    val name: String,
    val canSendTips: Boolean
) : OrderItem
