package app.ui.insets

import android.graphics.Color

/**
 * 1L.megaBytes is 1048576; the product isn't checked for overflow.
 */
val Long.megaBytes: Long
    get() = kiloBytes * 1024L

val Long.kiloBytes: Long
    get() = this * 1024L

// True when the perceived luminance of the color is below one half
fun Int.isDark(): Boolean {
    return (Color.red(this) * 0.299 + Color.green(this) * 0.587 + Color.blue(this) * 0.114) / 255 < 0.5
}

fun Double?.orZero() = this ?: 0.0
