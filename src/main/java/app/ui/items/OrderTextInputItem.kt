/*
 * List item showing one text input prefilled with fixed text and a hint resource. Each bind sets
 * the hint and the text and moves the cursor to the end. The item type is the root view id.
 */
package app.ui.items

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.IdRes
import app.list.BindingDelegateAdapter
import com.mikepenz.fastadapter.binding.BindingViewHolder
import com.talvovan.app.databinding.ItemOrderTextInputBinding
import com.talvovan.client.R

class OrderTextInputItem(private val text: String, private val hint: Int) : BindingDelegateAdapter<ItemOrderTextInputBinding>() {

    override val type: Int
        @IdRes
        get() = R.id.itemOrderTextInputRoot

    override fun createViewHolder(viewBinding: ItemOrderTextInputBinding) = ViewHolder(viewBinding)

    override fun onBindingPartiallyBound(binding: ItemOrderTextInputBinding, payloads: List<Any>) {
        binding.descriptionInput.setHint(hint)
        binding.descriptionInput.setText(text)
        // Places the cursor after the last character, e.g. "abc" gives position 3. Typed text is
        // not stored in the item, so a rebind restores the original text.
        binding.descriptionInput.setSelection(text.length)
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup) = ItemOrderTextInputBinding.inflate(inflater, parent, false)

    class ViewHolder(binding: ItemOrderTextInputBinding) : BindingViewHolder<ItemOrderTextInputBinding>(binding)

}
