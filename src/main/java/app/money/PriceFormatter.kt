/*
 * Formats an amount as a price in three steps. A shared DecimalFormat with a comma decimal
 * separator and space grouping renders the number. appResources.formatPrice then places it into
 * OrderDefaults.priceTemplate with the currency, and the result, wrapped in FormatInfo, goes to
 * formatOptions, whose Default returns the text unchanged.
 */
package app.money

import app.defaults.OrderDefaults
import app.resources.AppResources
import app.ui.insets.floor
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

class PriceFormatter(
    private val appResources: AppResources
) : CurrencyFormatter {

    companion object {

        private val formatter: DecimalFormat = DecimalFormat("###,###.00").apply {
            val symbols = DecimalFormatSymbols()
            symbols.decimalSeparator = ','
            symbols.groupingSeparator = ' '
            decimalFormatSymbols = symbols
        }
    }

    override fun format(value: BigDecimal, currency: String, formatOptions: FormatOptions): CharSequence {

        val pointRight = value.movePointRight(2)
        val rubles = pointRight
            .floor()

        val kopecks = rubles
            .remainder(BigDecimal.valueOf(100))

        // Настройка форматирования в зависимости от наличия копеек
        val hasKopecks = kopecks != BigDecimal.ZERO
        // The companion formatter is shared across calls, so both branches set the digit counts
        // every time. For example, 12.5 scales to 1250 with remainder 50 and formats as "12,50",
        // while 1500 scales to 150000 with remainder 0 and formats as "1 500".
        if (hasKopecks) {
            formatter.minimumFractionDigits = 2
            formatter.maximumFractionDigits = 2
        }
        else {
            formatter.minimumFractionDigits = 0
            formatter.maximumFractionDigits = 0
        }

        val formatted = formatter.format(value)

        val priceText = appResources.formatPrice(
            OrderDefaults.priceTemplate,
            formatted,
            currency
        )

        val formatInfo = FormatOptions.FormatInfo(
            value = priceText,
            formatter = formatter,
            currency = currency
        )

        return formatOptions.format(formatInfo)
    }
}
