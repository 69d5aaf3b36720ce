/*
 * Section header row that shows one text string; its equality, hash and identifier all come from
 * that text, so headers with the same text are interchangeable.
 */
package app.checkout.items

import android.view.LayoutInflater
import android.view.ViewGroup
import com.talvovan.app.databinding.ItemCheckoutHeaderBinding
import com.talvovan.client.R
import com.mikepenz.fastadapter.binding.AbstractBindingItem

class HeaderItem(
    private val text: String
) : AbstractBindingItem<ItemCheckoutHeaderBinding>() {
    override val type: Int = R.id.header
    override var identifier = text.hashCode().toLong()

    /**
     * Two headers with the text "Payment" are equal whatever their instances, which matches
     * hashCode and the identifier.
     */
    override fun equals(other: Any?): Boolean {
        return other is HeaderItem && other.text == text
    }

    override fun hashCode(): Int {
        return text.hashCode()
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemCheckoutHeaderBinding {
        return ItemCheckoutHeaderBinding.inflate(inflater, parent, false)
    }

    override fun bindView(binding: ItemCheckoutHeaderBinding, payloads: List<Any>) {
        binding.root.setText(text)
    }
}
