/*
 * Holds the divider rule for one view type: when it shows, which next view types allow or exclude
 * it, and start and end gap dimension resources that are turned into pixels when drawn.
 */
package ui.itemdivider

import android.content.Context
import androidx.annotation.DimenRes

internal data class ItemDivider(
    val isShowOnLastItem: Boolean,
    val isShowBetweenItems: Boolean,
    @DimenRes val startDividerGap: Int,
    @DimenRes val endDividerGap: Int,
    val nextViewTypes: List<Int>,
    val excludeNextViewTypes: List<Int>
) {

    /**
     * A resource id of 0 means no gap, so the result is 0 pixels.
     */
    fun resolveStartGap(context: Context): Int =
        if (startDividerGap != 0) {
            context.resources.getDimensionPixelSize(startDividerGap)
        } else {
            0
        }

    fun resolveEndGap(context: Context): Int =
        if (endDividerGap != 0) {
            context.resources.getDimensionPixelSize(endDividerGap)
        } else {
            0
        }

}
