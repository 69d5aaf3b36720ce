/*
 * Adds per-view-type spacing and dividers to a RecyclerView. Offsets reserve room for a section
 * divider when an item's view type and the next item's type match a rule in separatorTypes. They
 * also apply the configured insets and a top space for a header at position 0. onDraw paints the
 * section divider into the reserved gap under the content. onDrawOver paints a 1 dp item divider
 * above it for view types in dividerPositions.
 */
package app.checkout.ui

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.dpToPx
import kotlin.math.roundToInt

/**
 * Добавляет отступ внизу элементов для [sectionDivider] по типам из [separatorTypes]
 * [paddedPositions] - отступы будут у элементов заданных типов, null = у всех
 */
class SectionDividerDecoration : RecyclerView.ItemDecoration() {

    /**
     * Drawn over the items by onDrawOver.
     */
    private var itemDivider: Drawable? = null
    /**
     * Drawn under the items by onDraw, in the gap reserved by getItemOffsets.
     */
    private var sectionDivider: Drawable? = null
    /**
     * Used both as the reserved gap and as the drawn height of sectionDivider, so the two stay
     * aligned.
     */
    private var dividerHeight: Int = 0

    /**
     * Holds view types, not adapter positions; null or empty turns off item dividers.
     */
    private var dividerPositions: Set<Int>? = null
    private var paddedPositions: Set<Int>? = null
    private var insetTop = 0
    private var insetRight = 0
    private var insetBottom = 0
    private var insetLeft = 0

    // -2 в наборе означает любой следующий тип
    private val separatorTypes: MutableMap<Int, Set<Int>> = mutableMapOf()
    /**
     * Keyed by view type, and only checked for the item at adapter position 0.
     */
    private var headerTopSpace: MutableMap<Int, Int> = mutableMapOf()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val viewPosition = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter ?: return

        val viewType = adapter.getItemViewType(viewPosition)
        val nextViewType = adapter.getItemViewType(viewPosition + 1)

        // Top is assigned here and not added to, so the later inset is added on top of this space.
        if (viewPosition == 0) {
            headerTopSpace[viewType]?.let {
                outRect.top = it
            }
        }

        val separatorTypes = separatorTypes[viewType]

        // Example: if separatorTypes[A] = {B} and the item after an A item has type B, the A item
        // gets dividerHeight extra bottom space. A -2 in the set matches any next type.
        if (separatorTypes != null && separatorTypes.any { it == nextViewType || it == -2 }) {
            outRect.bottom += dividerHeight
        }

        val paddedPositions = paddedPositions

        // Left and right are assigned, while top and bottom are added, so the insets combine with
        // the header space and the divider gap.
        if (paddedPositions == null || paddedPositions.contains(viewType)) {
            outRect.left = insetLeft
            outRect.right = insetRight
            outRect.top += insetTop
            outRect.bottom += insetBottom
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = sectionDivider ?: return

        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        val childCount = parent.childCount

        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val viewHolder = parent.getChildViewHolder(child)

            // Compares adjacent attached children rather than adapter positions. The last attached
            // child has no next child and so gets no section divider here.
            parent.getChildAt(i + 1)?.let { nextChild ->
                val nextViewHolder = parent.getChildViewHolder(nextChild)

                val separatorTypes = separatorTypes[viewHolder.itemViewType]

                if (separatorTypes != null && separatorTypes.any { it == nextViewHolder.itemViewType || it == -2 }) {
                    // Starts at the child's bottom, filling the dividerHeight gap reserved in
                    // getItemOffsets, across the parent's width inside its padding.
                    val top = child.bottom
                    divider.setBounds(left, top, right, top + dividerHeight)
                    divider.draw(canvas)
                }
            }
        }
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (dividerPositions.isNullOrEmpty()) {
            return
        }

        val divider = itemDivider ?: return

        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        val childCount = parent.childCount

        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val viewHolder = parent.getChildViewHolder(child)

            if (dividerPositions!!.contains(viewHolder.itemViewType)) {
                // Adds translationY so the line follows items while they animate. The line is 1 dp
                // tall and ends at the item's visual bottom.
                val bottom = child.bottom + child.translationY.roundToInt()
                val offset = 1.dpToPx()
                divider.setBounds(left, bottom - offset, right, bottom)
                divider.draw(canvas)
            }
        }
    }

    /**
     * Returns the decoration for chaining. The insets apply to view types in paddedPositions, or
     * to every item when it is null.
     */
    fun setInsets(left: Int, right: Int, top: Int, bottom: Int) = this.apply {
        insetLeft = left
        insetRight = right
        insetTop = top
        insetBottom = bottom
    }

    companion object
}
