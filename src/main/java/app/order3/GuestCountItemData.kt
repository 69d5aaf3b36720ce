/*
 * Key and value strings for one GuestCountItem row.
 */
package app.order3

data class GuestCountItemData(
    val key: String,
    val value: String
) : OrderItem
