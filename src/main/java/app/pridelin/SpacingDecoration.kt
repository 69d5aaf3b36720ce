package app.pridelin

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds offsets only to items of viewType laid out by a GridLayoutManager; any other item is left
 * untouched.
 */
class SpacingDecoration(private val context: Context, private val viewType: Int) : RecyclerView.ItemDecoration() {
    private var innerSpace = 0
    private var bottomSpace = 0
    private var horizontalSpace = 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter?: return
        val position = parent.getChildAdapterPosition(view)
        if (adapter.getItemViewType(position) != viewType) return

        val layoutManager = parent.layoutManager as? GridLayoutManager
        val layoutParams = view.layoutParams as? GridLayoutManager.LayoutParams
        if (layoutManager == null || layoutParams == null) return

        val spanIndex = layoutParams.spanIndex
        // The first column gets horizontalSpace at the start and the last column gets it at the
        // end. With a span count of 1, the single column gets horizontalSpace on both sides.
        val (start, end) = when (spanIndex) {
            0 -> {
                horizontalSpace to if (layoutManager.spanCount == 1) horizontalSpace else innerSpace
            }
            layoutManager.spanCount - 1 -> {
                innerSpace to horizontalSpace
            }
            else -> innerSpace to innerSpace
        }
        // Top offset is always 0; only the bottom gets spacing.
        outRect.set(start, 0, end, bottomSpace)
    }

    // Each of two neighbouring items takes half of the space between them
    fun withInnerSpace(@DimenRes betweenSpace: Int): SpacingDecoration {
        // Integer halving drops odd pixels: 15 px gives 7 per side, a 14 px gap.
        innerSpace = context.resources.getDimensionPixelSize(betweenSpace) / 2
        return this
    }

    fun withBottomSpace(@DimenRes bottomSpace: Int): SpacingDecoration {
        this.bottomSpace = context.resources.getDimensionPixelSize(bottomSpace)
        return this
    }

    fun withHorizontalSpace(@DimenRes horizontalSpace: Int): SpacingDecoration {
        this.horizontalSpace = context.resources.getDimensionPixelSize(horizontalSpace)
        return this
    }

}
