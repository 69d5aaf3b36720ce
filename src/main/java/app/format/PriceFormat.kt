package app.format

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

/**
 * Whole amounts grouped by thousands with a space, e.g. 1500 as "1 500".
 */
val priceFormat = DecimalFormat("###,###").apply {
    decimalFormatSymbols = DecimalFormatSymbols().apply { groupingSeparator = ' ' }
}
