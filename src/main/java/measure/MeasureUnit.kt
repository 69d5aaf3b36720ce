package measure

import androidx.annotation.StringRes
import com.talvovan.client.R

/**
 * The unit a dish is sold in. fewText names small amounts; highValueText names a thousand of them
 * (grams become kilograms).
 */
enum class MeasureUnit(@StringRes val fewText: Int, @StringRes val highValueText: Int) {
    GRAMS(R.string.measure_unit_gram, R.string.measure_unit_kilogram),
    MILLIS(R.string.measure_unit_millilitre, R.string.measure_unit_litre),
    PIECES(R.string.measure_unit_piece, R.string.measure_unit_piece),
    UNKNOWN(R.string.measure_unit_piece, R.string.measure_unit_piece)
}
