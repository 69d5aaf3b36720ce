/*
 * A place reference that holds only its id and its name.
 */
package app.order.model

data class MyOrderInfoPlace(
    val id: String,
    val name: String
)
