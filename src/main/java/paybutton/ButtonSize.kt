/*
 * Sorts a width in pixels into one of three button sizes, and applies the matching minimum height
 * to a view.
 */
package paybutton

import app.ui.PayResources

internal enum class ButtonSize {
    SMALL,
    MEDIUM,
    LARGE;

    companion object {
        fun fromWidth(widthInPx: Int): ButtonSize {
            val widthInDp = PayResources.pxToDp(widthInPx)
            return when {
                // Converted to dp first. Under 240 is SMALL, 240 to 300 inclusive is MEDIUM, and
                // anything wider is LARGE, so 300.5 dp gives LARGE.
                widthInDp < 240f -> SMALL
                widthInDp in 240f..300f -> MEDIUM
                else -> LARGE
            }
        }
    }
}

/** The button's content is 40, 48 or 56 dp high for SMALL, MEDIUM and LARGE. */
internal fun android.view.View.setSize(size: ButtonSize) {
    val dp = when (size) {
        ButtonSize.SMALL -> 40
        ButtonSize.MEDIUM -> 48
        ButtonSize.LARGE -> 56
    }
    minimumHeight = (dp * resources.displayMetrics.density).toInt()
}
