package app.instruction

import adapter.ItemListAdapter
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talvovan.app.databinding.ItemInstructionBinding
import com.talvovan.client.R
import items.AbstractListItem
import items.ListItem
import ru.pridanor.core.data.model.responses.transfer.instructions.Instruction
import viewholders.ItemViewHolder

class InstructionItem(val instruction: Instruction): AbstractListItem<InstructionItem.InstructionHolder>() {

    override fun createViewHolder(
        v: View,
        adapter: ItemListAdapter<ListItem<RecyclerView.ViewHolder>>?
    ): InstructionHolder {
        return InstructionHolder(v, adapter)
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_instruction
    }

    /**
     * Equality and hashCode both go through instruction alone, so keep them in step; items with
     * equal instructions count as the same.
     */
    override fun equals(other: Any?): Boolean = other is InstructionItem && other.instruction == instruction

    override fun hashCode(): Int = instruction.hashCode()

    override fun bindViewHolder(
        adapter: ItemListAdapter<ListItem<RecyclerView.ViewHolder>>?,
        viewHolder: InstructionHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The binding is rebuilt from itemView on every bind, since the holder keeps no reference
        // to it.
        with(ItemInstructionBinding.bind(viewHolder.itemView)) {
            title.text = instruction.name
            hint.text = instruction.description
        }
    }

    class InstructionHolder(v: View, adapter: ItemListAdapter<ListItem<RecyclerView.ViewHolder>>?): ItemViewHolder(v, adapter)

}
