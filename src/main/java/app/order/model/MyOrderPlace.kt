package app.order.model

/** The place of an order in the user's order list. */
data class MyOrderPlace(val name: String)
