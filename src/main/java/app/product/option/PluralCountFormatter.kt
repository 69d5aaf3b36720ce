/*
 * Formats a count as the number, a space and the measure's fewText string, using that same form
 * for every count.
 */
package app.product.option

import android.content.Context
import measure.MeasureUnit
import com.talvovan.app.view.ProductButtonView

class PluralCountFormatter(
    private val context: Context,
    private val measure: MeasureUnit
) : ProductButtonView.CountFormatter {

    override fun format(count: Int): String {
        val fewText = context.getString(measure.fewText)
        return "$count $fewText"
    }
}
