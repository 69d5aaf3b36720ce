/*
 * FastAdapter event hook that finds the view with viewId in each bound item and forwards the
 * field's text after each edit.
 */
package hooks

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.listeners.CustomEventHook

/** Passes every text change of the search field with the given id to onTextChange. */
class SearchItemBinder<T : IItem<out RecyclerView.ViewHolder>>(
    private val viewId: Int,
    private val onTextChange: (String) -> Unit
) : CustomEventHook<T>() {

    /**
     * A view that is not an EditText gets no watcher, and each attach adds a new watcher.
     */
    override fun attachEvent(view: View, viewHolder: RecyclerView.ViewHolder) {
        (view as? EditText)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            // A null Editable is passed on as an empty string.
            override fun afterTextChanged(s: Editable?) = onTextChange(s?.toString().orEmpty())
        })
    }

    override fun onBind(viewHolder: RecyclerView.ViewHolder): View? = viewHolder.itemView.findViewById<View>(viewId)
}
