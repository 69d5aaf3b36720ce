package app.res

import android.content.res.Resources

/** The height of the system status bar in pixels, 0 where the platform has none. */
fun Resources.resolveDimension(): Int {
    val id = getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) getDimensionPixelSize(id) else 0
}
