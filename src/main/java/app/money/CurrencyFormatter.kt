/*
 * Turns an amount and currency string into display text, with options defaulting to
 * FormatOptions.Default.
 */
package app.money

import java.math.BigDecimal

interface CurrencyFormatter {

    fun format(
        value: BigDecimal,
        currency: String,
        formatOptions: FormatOptions = FormatOptions.Default
    ): CharSequence
}
