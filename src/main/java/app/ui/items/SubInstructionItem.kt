/*
 * List item for a selectable sub-instruction: a checkbox labelled with its name and hint text with
 * its description. Both identifier and equality come from the wrapped instruction, and selection
 * starts from its isSelected flag.
 */
package app.ui.items

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.IdRes
import app.list.BindingDelegateAdapter
import com.mikepenz.fastadapter.binding.BindingViewHolder
import app.transfer.instructions.TextOrderInstruction
import com.talvovan.app.databinding.ItemSubinstructionBinding
import com.talvovan.client.R

class SubInstructionItem(val subInstruction: TextOrderInstruction) : BindingDelegateAdapter<ItemSubinstructionBinding>() {

    /**
     * The instruction's hashCode widened to Long, so items whose instructions have the same
     * hashCode share an identifier.
     */
    override var identifier: Long = subInstruction.hashCode().toLong()

    override val type: Int
        @IdRes
        get() = R.id.itemSubinstructionRoot

    /**
     * Compares only the wrapped instructions and ignores the item's current selection.
     */
    override fun equals(other: Any?) = other is SubInstructionItem && other.subInstruction == this.subInstruction

    init {
        // The selection is copied from the instruction once, at construction.
        isSelected = subInstruction.isSelected
    }

    override fun createViewHolder(viewBinding: ItemSubinstructionBinding) = ViewHolder(viewBinding)

    override fun onBindingPartiallyBound(binding: ItemSubinstructionBinding, payloads: List<Any>) {
        binding.checkbox.setText(subInstruction.instruction.name)
        binding.hintText.setText(subInstruction.instruction.description)
        // The checkbox follows the item's own isSelected, not the instruction's flag.
        binding.checkbox.setChecked(isSelected)
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup) = ItemSubinstructionBinding.inflate(inflater, parent, false)

    class ViewHolder(binding: ItemSubinstructionBinding) : BindingViewHolder<ItemSubinstructionBinding>(binding)

}
