package app.checkout.address

import lm.b_2
import lm.c_2

/**
 * The lowercase strings below are separate from the constant names, so renaming a constant leaves
 * them unchanged.
 */
@c_2(generateAdapter = false)
enum class AddressType {
    @b_2(name = "street")
    STREET,
    @b_2(name = "house")
    HOUSE,
    @b_2(name = "other")
    OTHER
}
