/*
 * Callback contract for an adapter extension. It receives filter events (items with a reset flag,
 * the query text, a reset) and click, long-click and touch events on an item with its position and
 * adapter. It also receives move, change, insert and remove notifications for position ranges. The
 * click, long-click and touch callbacks return a Boolean.
 */
package fastadapter

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

interface AdapterEventHooks<Item : AdapterItem<out RecyclerView.ViewHolder>> {
    fun onFilter(items: List<Item>, resetFilter: Boolean)
    fun onFilterQuery(constraint: CharSequence?)
    fun onFilterReset()
    fun onClick(v: View, pos: Int, fastAdapter: FastAdapter<Item>, item: Item): Boolean
    fun onLongClick(v: View, pos: Int, fastAdapter: FastAdapter<Item>, item: Item): Boolean
    fun onMoved(fromPosition: Int, toPosition: Int)
    fun onRangeChanged(position: Int, itemCount: Int, payload: Any?)
    fun onRangeInserted(position: Int, itemCount: Int)
    fun onRangeRemoved(position: Int, itemCount: Int)
    fun onTouch(
        v: View,
        event: MotionEvent,
        position: Int,
        fastAdapter: FastAdapter<Item>,
        item: Item
    ): Boolean
}
