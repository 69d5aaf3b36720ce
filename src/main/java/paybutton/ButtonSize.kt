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
                // Bounds are inclusive: exactly 240dp and 300dp are MEDIUM; above 300dp is LARGE.
                widthInDp < 240f -> SMALL
                widthInDp in 240f..300f -> MEDIUM
                else -> LARGE
            }
        }
    }
}
