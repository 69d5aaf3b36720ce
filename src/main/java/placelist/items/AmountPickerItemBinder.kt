/*
 * Base event hook that wires an AmountPickerView in a FastAdapter row to two abstract callbacks.
 * Reaching the minimum reports the row's item through onItemClicked. Each amount change reports
 * the item, the amount and the adapter position through onAmountChanged. Both listeners read the
 * adapter stored in the row's view tag, and they drop the event when there is no adapter or no
 * valid position.
 */
package placelist.items

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talvovan.uikit.AmountPickerView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.R
import com.mikepenz.fastadapter.listeners.CustomEventHook

abstract class AmountPickerItemBinder<T : IItem<out RecyclerView.ViewHolder>> : CustomEventHook<T>() {

  abstract fun onItemClicked(item: T)
  abstract fun onAmountChanged(item: T, amount: Int, position: Int)

  override fun attachEvent(view: View, viewHolder: RecyclerView.ViewHolder) {
    (view as AmountPickerView).listener = object : AmountPickerView.AmountPickerListener {
      override fun onMinReached() {
        val fastAdapter = viewHolder.itemView.getTag(R.id.fastadapter_item_adapter) as? FastAdapter<*>
        // A missing adapter becomes -1, so the single check below drops the event for both cases.
        val position = fastAdapter?.getHolderAdapterPosition(viewHolder) ?: -1
        if (position == -1) return
        FastAdapter.getHolderAdapterItem<T>(viewHolder)?.let { item -> onItemClicked(item) }
      }

      override fun onAmountChanged(amount: Int) {
        val fastAdapter = viewHolder.itemView.getTag(R.id.fastadapter_item_adapter) as? FastAdapter<*>
        val position = fastAdapter?.getHolderAdapterPosition(viewHolder) ?: return
        // -1 is RecyclerView.NO_POSITION, as for a holder not yet laid out or already removed; a
        // stale position is never reported.
        if (position == -1) return
        FastAdapter.getHolderAdapterItem<T>(viewHolder)?.let { item ->
          this@AmountPickerItemBinder.onAmountChanged(item, amount, position)
        }
      }
    }
  }
}
