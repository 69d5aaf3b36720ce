package app.support3

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * Formats the currency-value to its human-readable representation according to [Locale].
 */
fun interface CurrencyFormatter {

    /**
     * Format the value to its human-readable representation.
     * Returns the value unchanged if it is not a number.
     *
     * @param value value
     */
    fun format(value: String): String

    /**
     * @property currency currency
     * @property locale desired locale
     */
    class CurrencyFormatterImpl(
        private val currency: Currency,
        private val locale: Locale
    ) : CurrencyFormatter {

        /**
         * Non-numeric input such as "abc" comes back unchanged; numeric input is parsed exactly as
         * a BigDecimal.
         */
        override fun format(value: String): String =
            value.toBigDecimalOrNull()?.let { bigDecimal ->
                NumberFormat.getCurrencyInstance(locale).apply {
                    // The explicit currency replaces the locale's default, so the symbol follows
                    // currency while separators follow locale.
                    this.currency = this@CurrencyFormatterImpl.currency
                }.format(bigDecimal)
            } ?: value
    }
}
