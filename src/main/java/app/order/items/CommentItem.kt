/*
 * A FlexibleAdapter row with an editable comment field whose hint comes from a string resource,
 * and whose text changes go to listener through addTextListener. On bind it removes the watcher
 * the holder kept from its previous bind, restores the stored comment with the cursor at the end,
 * and attaches a fresh watcher that it records on both the item and the holder. Unbind removes the
 * item's own watcher from the last binding it saw. The comment restored is always the constructor
 * value, not text typed later.
 */
package app.order.items

import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.addTextListener
import com.talvovan.app.databinding.ItemOrderCreateCommentBinding
import com.talvovan.client.R
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

open class CommentItem(
    private val comment: String,
    private val hint: Int,
    private val listener: (comment: String?) -> Unit
) : AbstractFlexibleItem<CommentItem.CommentHolder>() {

    /**
     * The watcher attached by this item's latest bind, which unbind removes.
     */
    private var textWatcher: TextWatcher? = null
    private var binding: ItemOrderCreateCommentBinding? = null

    override fun getLayoutRes(): Int = R.layout.item_order_create_comment

    // The comment changes while typing, so the row is identified by its hint only.
    override fun equals(other: Any?): Boolean = other is CommentItem && other.hint == hint

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
        holder: CommentItem.CommentHolder,
        position: Int,
        payloads: MutableList<Any>?
    ) {
        binding = ItemOrderCreateCommentBinding.bind(holder.itemView)
        checkNotNull(binding).let { binding ->
            binding.comment.setHint(hint)
            // A reused row drops the watcher of its earlier bind (a cleared list doesn't unbind it).
            holder.textWatcher?.let(binding.comment::removeTextChangedListener)
            // This runs before the new watcher is attached, so restoring the stored comment is not
            // reported through it to listener.
            binding.comment.setText(comment)
            binding.comment.setSelection(comment.length)
            textWatcher = binding.comment.addTextListener(listener)
            // The holder outlives items, so storing the watcher here lets whichever item is bound
            // next into this view remove it.
            holder.textWatcher = textWatcher
        }
    }

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?
    ): CommentItem.CommentHolder {
        return CommentHolder(view, adapter)
    }

    override fun unbindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
        holder: CommentItem.CommentHolder,
        position: Int
    ) {
        super.unbindViewHolder(adapter, holder, position)
        textWatcher?.let { watcher ->
            binding?.let { binding ->
                binding.comment.removeTextChangedListener(watcher)
            }
        }
    }

    class CommentHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?
    ) : FlexibleViewHolder(view, adapter) {
        var textWatcher: TextWatcher? = null
    }
}
