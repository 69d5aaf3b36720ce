/*
 * Lists the two answers the user can give on the faraway-address warning.
 */
package app.checkout2

enum class FarawayAddressChoice {
    CHANGE_ADDRESS,
    KEEP_ADDRESS
}
