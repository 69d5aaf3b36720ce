package app.order3

/**
 * The rate row; an empty reason hides the not-delivered text.
 */
data class RateModel(val reason: String) : OrderItem
