/*
 * Event hook that finds a RangeSlider by id in each bound row and reports each value change, with
 * the row's item, to onRangeChange as a (first, second) pair. Events on a holder without an
 * adapter item are dropped, and a view that is not a RangeSlider gets no listener.
 */
package placelist.items

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.slider.RangeSlider
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.listeners.CustomEventHook

class RangeSliderItemBinder<T : IItem<out RecyclerView.ViewHolder>>(
  private val viewId: Int,
  private val onRangeChange: (T, Pair<Float, Float>) -> Unit
) : CustomEventHook<T>() {

  override fun attachEvent(view: View, viewHolder: RecyclerView.ViewHolder) {
    (view as? RangeSlider)?.addOnChangeListener { slider, _, _ ->
      val item = FastAdapter.getHolderAdapterItem<T>(viewHolder) ?: return@addOnChangeListener
      val values = slider.values
      // A missing second thumb becomes 0f: values [20f] give (20f, 0f), and [10f, 40f] give (10f,
      // 40f).
      onRangeChange(item, values[0] to (values.getOrNull(1) ?: 0f))
    }
  }

  override fun onBind(viewHolder: RecyclerView.ViewHolder): View? = viewHolder.itemView.findViewById<View>(viewId)
}
