/*
 * Shows one Instruction as a FlexibleAdapter list row: the adapter inflates item_instruction,
 * wraps the view in an InstructionHolder, and bindViewHolder fills the title and text from the
 * instruction's name and description. Equality and hash follow the wrapped instruction, so two
 * items with equal instructions count as the same row.
 */
package app.instruction

import eu.davidea.flexibleadapter.FlexibleAdapter
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talvovan.app.databinding.ItemInstructionBinding
import com.talvovan.client.R
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import ru.pridanor.core.data.model.responses.transfer.instructions.Instruction
import eu.davidea.viewholders.FlexibleViewHolder

class InstructionItem(val instruction: Instruction): AbstractFlexibleItem<InstructionItem.InstructionHolder>() {

    override fun createViewHolder(
        v: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?
    ): InstructionHolder {
        return InstructionHolder(v, adapter)
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_instruction
    }

    override fun equals(other: Any?): Boolean = other is InstructionItem && other.instruction == instruction

    override fun hashCode(): Int = instruction.hashCode()

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
        viewHolder: InstructionHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The binding is rebuilt from the item view on each bind instead of being kept in the
        // holder. Payloads are ignored, so every update redraws both texts.
        with(ItemInstructionBinding.bind(viewHolder.itemView)) {
            instructionTitle.text = instruction.name
            instructionText.text = instruction.description
        }
    }

    class InstructionHolder(v: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?): FlexibleViewHolder(v, adapter)

}
