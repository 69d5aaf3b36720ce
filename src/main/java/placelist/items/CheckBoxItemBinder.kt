/*
 * Event hook that finds a CheckBox by the given id in each bound row and forwards every checked
 * change, with the row's item, to checkedListener. Changes on a holder without an adapter item are
 * ignored, and a view that is not a CheckBox gets no listener.
 */
package placelist.items

import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.listeners.CustomEventHook

class CheckBoxItemBinder<T : IItem<out RecyclerView.ViewHolder>>(
  private val id: Int,
  private val checkedListener: (T, Boolean) -> Unit
) : CustomEventHook<T>() {

  override fun attachEvent(view: View, viewHolder: RecyclerView.ViewHolder) {
    (view as? CheckBox)?.setOnCheckedChangeListener { buttonView, isChecked ->
      val item = FastAdapter.getHolderAdapterItem<T>(viewHolder) ?: return@setOnCheckedChangeListener
      checkedListener(item, isChecked)
    }
  }

  /**
   * Returns null when the row has no view with this id.
   */
  override fun onBind(viewHolder: RecyclerView.ViewHolder): View? = viewHolder.itemView.findViewById<View>(id)
}
