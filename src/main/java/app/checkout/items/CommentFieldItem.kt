/*
 * Checkout list row for a free-text comment, reusing the shared field layout as a plain text input
 * with a hint and no right icon.
 */
package app.checkout.items

import android.view.LayoutInflater
import android.view.ViewGroup
import com.talvovan.app.databinding.ItemCheckoutFieldBinding
import com.talvovan.app.view.checkout.CheckoutFieldView.InputType
import com.talvovan.client.R
import com.mikepenz.fastadapter.binding.AbstractBindingItem

class CommentFieldItem(
    private val onTextChanged: (String, Boolean) -> Unit
) : AbstractBindingItem<ItemCheckoutFieldBinding>() {
    override val type: Int = 400
    /**
     * The identifier is fixed from the view type, so every comment row has the same identifier,
     * 400.
     */
    override var identifier = type.toLong()

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemCheckoutFieldBinding {
        return ItemCheckoutFieldBinding.inflate(inflater, parent, false)
    }

    override fun bindView(binding: ItemCheckoutFieldBinding, payloads: List<Any>) {
        binding.root.apply {
            inputType = InputType.TEXT
            setHintText(R.string.checkout_comment_hint)
            setRightIconVisible(false)
            // Each edit goes straight to the callback, and the field view supplies its String and
            // Boolean arguments.
            setOnTextChangedListener(onTextChanged)
        }
    }
}
