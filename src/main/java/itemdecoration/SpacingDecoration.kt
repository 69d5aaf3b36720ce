/*
 * Computes the insets of each RecyclerView item so that grid columns share one gap width. An
 * item's column sets its left and right insets, its row sets the top, and being in the last row
 * sets the bottom.
 */
package itemdecoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Even spacing of grid items: [setSpace] dp between columns and rows; the outer sides, the first
 * row (start) and the last row (end) get the same space when included.
 */
class SpacingDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val density = context.resources.displayMetrics.density
    private var space = 0
    private var includeStart = false
    private var includeEnd = false
    private var includeEdges = false

    /**
     * Converts dp to pixels once and truncates: 3 dp at density 2.625 gives 7 px.
     */
    fun setSpace(dp: Int) = apply { space = (dp * density).toInt() }
    fun setIncludeStart(value: Boolean) = apply { includeStart = value }
    fun setIncludeEnd(value: Boolean) = apply { includeEnd = value }
    fun setIncludeEdges(value: Boolean) = apply { includeEdges = value }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // NO_POSITION (-1), as for a view being removed, returns early and leaves outRect
        // unchanged.
        val position = parent.getChildAdapterPosition(view).takeIf { it >= 0 } ?: return
        val spans = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val column = position % spans
        val row = position / spans
        // With no adapter or no items this is (-1)/spans, which truncates to 0.
        val lastRow = ((parent.adapter?.itemCount ?: 0) - 1) / spans
        if (includeEdges) {
            // Multiplying before dividing keeps every gap equal. With space 30 and 3 spans, the
            // left/right insets are 30/10, 20/20, 10/30 with edges and 0/20, 10/10, 20/0 without,
            // so each inner gap is 30.
            outRect.left = space - column * space / spans
            outRect.right = (column + 1) * space / spans
        } else {
            outRect.left = column * space / spans
            outRect.right = space - (column + 1) * space / spans
        }
        outRect.top = if (row > 0 || includeStart) space else 0
        outRect.bottom = if (row == lastRow && includeEnd) space else 0
    }
}
