package binders

import android.view.View
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.listeners.CustomEventHook

/**
 * Sends the text of the EditText with the given id to the listener after each change.
 */
class TextChangeItemBinder(
    private val id: Int,
    private val textListener: (String) -> Unit
) : CustomEventHook<IItem<out RecyclerView.ViewHolder>>() {

    override fun attachEvent(view: View, viewHolder: RecyclerView.ViewHolder) {
        (view as? EditText)?.doAfterTextChanged { textListener(it?.toString().orEmpty()) }
    }

    override fun onBind(viewHolder: RecyclerView.ViewHolder): View? = viewHolder.itemView.findViewById<View>(id)
}
