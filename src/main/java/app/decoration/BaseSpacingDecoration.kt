/*
 * Gives spacing decorations shared lookups: an item's adapter position, a view type looked up by
 * position, the layout orientation, and whether an item opens or closes a run of equal view types.
 */
package app.decoration

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class BaseSpacingDecoration : RecyclerView.ItemDecoration() {

    /**
     * Falls back to the layout position when the holder has no binding adapter position.
     */
    protected fun getItemPosition(holder: RecyclerView.ViewHolder) = if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) holder.bindingAdapterPosition else holder.layoutPosition

    protected fun getViewType(parent: RecyclerView, position: Int): Int? {
        val adapter = parent.adapter ?: return null
        // Returns null for a position out of range, so callers may ask for the item after the last
        // one.
        if (position >= adapter.itemCount || position < 0) return null
        return adapter.getItemViewType(position)
    }

    /**
     * Returns the orientation, not a span count: 1 for VERTICAL and for a missing or non-linear
     * layout manager, 0 for HORIZONTAL.
     */
    protected fun getSpanCount(recyclerView: RecyclerView): Int = when (val layoutManager = recyclerView.layoutManager) {
        is LinearLayoutManager -> layoutManager.orientation
        is GridLayoutManager -> layoutManager.orientation
        else -> 1
    }

    protected fun getChildPosition(parent: RecyclerView, view: View): Int {
        return getItemPosition(parent.getChildViewHolder(view))
    }

    protected fun isFirstOfType(adapter: RecyclerView.Adapter<*>?, position: Int): Boolean {
        adapter ?: return false
        return position == 0 || adapter.getItemViewType(position) != adapter.getItemViewType(position - 1)
    }

    protected fun isLastOfType(adapter: RecyclerView.Adapter<*>?, position: Int): Boolean {
        adapter ?: return false
        return position == adapter.itemCount - 1 || adapter.getItemViewType(position) != adapter.getItemViewType(position + 1)
    }
}
