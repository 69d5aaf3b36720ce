/*
 * Returns the real display size in pixels. It uses the context's display on Android R and later,
 * and WindowManager's default display before that.
 */
package app.util

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.WindowManager

fun Context.getRealDisplaySize(): Point {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        Point().also { display?.getRealSize(it) }
    } else {
        Point().also { (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealSize(it) }
    }
}
