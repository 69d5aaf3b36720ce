/*
 * Draws dividers between RecyclerView items, with a separate rule for each adapter view type.
 * Callers register rules with setItemDivider and a drawable with setDivider, and both return the
 * decoration so calls can be chained. For each visible child, onDraw looks up the rule for the
 * child's view type and checks it against the item's position and the view type of the next item.
 * It then places the drawable from the child's decorated bounds, inset by the rule's start and end
 * gaps.
 */
package ui.itemdivider

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView
import app.decoration.BaseSpacingDecoration
import kotlin.math.round

class SectionDividerDecoration : BaseSpacingDecoration() {

    /**
     * Rules are keyed by adapter view type, and registering the same view type again replaces the
     * earlier rule.
     */
    private val itemDividers = mutableMapOf<Int, ItemDivider>()
    private var divider: Drawable? = null
    /**
     * Overwritten for each child during drawing, so a draw pass allocates no new Rect.
     */
    private val itemBounds = Rect()

    fun setItemDivider(
        viewType: Int,
        isShowOnLastItem: Boolean = true,
        isShowBetweenItems: Boolean = true,
        @DimenRes startGap: Int = 0,
        @DimenRes endGap: Int = 0,
        nextViewTypes: List<Int> = emptyList(),
        excludeNextViewTypes: List<Int> = emptyList()
    ): SectionDividerDecoration {
        itemDividers[viewType] = ItemDivider(
            isShowOnLastItem,
            isShowBetweenItems,
            startGap,
            endGap,
            nextViewTypes,
            excludeNextViewTypes
        )
        return this
    }

    fun setDivider(divider: Drawable?): SectionDividerDecoration {
        this.divider = divider
        return this
    }

    /**
     * Null when there is no adapter or the item's view type has no rule, and that child then gets
     * no divider.
     */
    private fun RecyclerView.getItemDivider(position: Int): ItemDivider? {
        return adapter?.let {
            itemDividers[it.getItemViewType(position)]
        }
    }

    /**
     * Null for the final adapter position, so a rule with a non-empty nextViewTypes list never
     * draws after the last item.
     */
    private fun getNextViewType(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>?, position: Int) =
        if (adapter == null || (adapter.itemCount - 1) == position) {
            null
        } else {
            adapter.getItemViewType(position + 1)
        }

    // The divider is drawn only when every configured condition for the item holds
    private fun RecyclerView.shouldSkipDivider(position: Int, itemDivider: ItemDivider): Boolean {
        val adapter = this.adapter ?: return true

        val isLastOfViewType = isLastOfType(adapter, position)
        val nextViewType = getNextViewType(adapter, position)

        // Negates the show condition. For example, with isShowOnLastItem false, an item that is
        // last of its type fails the first clause and is skipped; with isShowBetweenItems false,
        // only items that are last of their type pass the second clause.
        return ((itemDivider.isShowOnLastItem || !isLastOfViewType) &&
            (itemDivider.isShowBetweenItems || isLastOfViewType) &&
            !itemDivider.excludeNextViewTypes.contains(nextViewType) &&
            (itemDivider.nextViewTypes.isEmpty() || itemDivider.nextViewTypes.contains(nextViewType))).not()
    }

    private fun drawVertical(c: Canvas, parent: RecyclerView, divider: Drawable) {
        val top: Int
        val bottom: Int

        // The save and restore pair stops the padding clip from affecting later drawing on the
        // same canvas.
        c.save()
        if (parent.clipToPadding) {
            top = parent.paddingTop
            bottom = parent.height - parent.paddingBottom
            c.clipRect(parent.paddingLeft, top, parent.width - parent.paddingRight, bottom)
        } else {
            top = 0
            bottom = parent.height
        }

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child: View = parent.getChildAt(i)
            val position = getChildPosition(parent, child)
            val itemDivider = parent.getItemDivider(position) ?: continue

            if (parent.shouldSkipDivider(position, itemDivider)) continue

            parent.layoutManager?.getDecoratedBoundsWithMargins(child, itemBounds)
            val px = itemBounds.right + round(child.translationX).toInt()
            val left = px - divider.intrinsicWidth
            // Vertical dividers span the parent's height within the padding, not the child's
            // height, shortened by the start gap at the top and the end gap at the bottom.
            val dividerTop = top + itemDivider.resolveStartGap(child.context)
            val dividerBottom = bottom - itemDivider.resolveEndGap(child.context)
            divider.setBounds(left, dividerTop, px, dividerBottom)
            divider.draw(c)
        }
        c.restore()
    }

    private fun drawHorizontal(c: Canvas, parent: RecyclerView, divider: Drawable) {
        val left: Int
        val right: Int

        c.save()
        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            c.clipRect(left, parent.paddingTop, right, parent.height - parent.paddingBottom)
        } else {
            left = 0
            right = parent.width
        }

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val position = getChildPosition(parent, child)
            val itemDivider = parent.getItemDivider(position) ?: continue

            if (parent.shouldSkipDivider(position, itemDivider)) continue

            parent.getDecoratedBoundsWithMargins(child, itemBounds)
            // The divider sits against the item's bottom edge and follows its translation. For
            // example, with bottom 200 and translationY 3.4, round gives 3, so py is 203 and a 2px
            // drawable covers 201 to 203.
            val py = itemBounds.bottom + round(child.translationY).toInt()
            val top = py - divider.intrinsicHeight
            val dividerLeft = left + itemDivider.resolveStartGap(child.context)
            val dividerRight = right - itemDivider.resolveEndGap(child.context)
            divider.setBounds(dividerLeft, top, dividerRight, py)
            divider.draw(c)
        }
        c.restore()
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)

        // Nothing is drawn until setDivider receives a non-null drawable.
        val divider = divider ?: return
        // With one span, lines go under each item; otherwise they go at each item's right edge.
        if (getSpanCount(parent) == 1) {
            drawHorizontal(c, parent, divider)
        } else {
            drawVertical(c, parent, divider)
        }
    }
}
