/*
 * Turns a picker count into display text. For an unknown measure it shows the count itself.
 * Otherwise it multiplies count by step and shows the result in the small unit, or divided by 1000
 * in the larger unit once it reaches 1000.
 */
package ui.amount

import android.content.Context
import measure.MeasureUnit
import com.talvovan.app.view.ProductButtonView
import com.talvovan.uikit.AmountPickerView
import java.text.DecimalFormat

class QuantityFormatter(
    private val context: Context,
    private val step: Float,
    private val measure: MeasureUnit
) : AmountPickerView.AmountChanger, ProductButtonView.CountFormatter {

    override fun format(count: Int): String {
        // Counts below 1, including zero and negatives, are shown as 1.
        val amount = count.coerceAtLeast(1)
        return if (measure == MeasureUnit.UNKNOWN) {
            amount.toString()
        } else {
            val grams = step * amount
            // Example: step 250 and count 5 give 1250, shown as 1.25 with highValueText; count 3
            // gives 750 with fewText.
            val (displayGrams, units) = if (grams >= 1000) {
                grams / 1000f to context.getString(measure.highValueText)
            } else {
                grams to context.getString(measure.fewText)
            }
            decimalFormat.format(displayGrams) + " " + units
        }
    }

    /**
     * Step is quantum times value, so quantum 0.5 and value 200 give a step of 100.
     */
    constructor(context: Context, quantum: Float, value: Float, measure: MeasureUnit) :
        this(context, quantum * value, measure)

    companion object {
        // Shared by all instances; keeps at most two fraction digits and drops trailing zeros, so
        // 750.0 prints as 750.
        private val decimalFormat = DecimalFormat("#.##")
    }
}
