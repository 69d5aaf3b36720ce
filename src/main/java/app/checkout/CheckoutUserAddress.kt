/*
 * Holds a checkout address string together with a description string.
 */
package app.checkout

data class CheckoutUserAddress(
    val address: String,
    val description: String,
)
