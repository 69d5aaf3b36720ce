/*
 * Pairs an order id with its place name for the place screen state.
 */
package place

data class ActiveOrderState(
    val id: String,
    val placeName: String,
)
