/*
 * Smooth scroller that aligns the target view's start with the parent's start, then shifts the
 * final position by a fixed pixel offset, and moves faster than the default.
 */
package app.core

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * Плавный скролл к началу с дополнительным сдвигом на [offset].
 */
internal class OffsetSmoothScroller(
    context: Context,
    private val offset: Int
) : LinearSmoothScroller(context) {

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // The result is milliseconds per pixel, i.e. 15 ms per inch; at 480 dpi that is about
        // 0.031 ms per pixel, so 1000 px take about 31 ms.
        return 15f / displayMetrics.densityDpi
    }

    override fun calculateDtToFit(
        viewStart: Int,
        viewEnd: Int,
        boxStart: Int,
        boxEnd: Int,
        snapPreference: Int
    ): Int {
        // The offset is added to the computed delta, so its sign sets the direction of the extra
        // shift.
        return super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference) + offset
    }

    /**
     * -1 is SNAP_TO_START; both axes align the view's start edge, which is what the offset is
     * measured from.
     */
    override fun getHorizontalSnapPreference(): Int {
        return -1
    }

    override fun getVerticalSnapPreference(): Int {
        return -1
    }
}
