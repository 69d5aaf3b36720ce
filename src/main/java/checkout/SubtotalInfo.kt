package checkout

/**
 * The info behind a subtotal row: value is the emoji, key the header, info the description.
 */
data class SubtotalInfo(
    val value: String,
    val key: String,
    val info: String
)
