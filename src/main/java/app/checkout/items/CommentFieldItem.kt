package app.checkout.items

import android.view.LayoutInflater
import android.view.ViewGroup
import com.talvovan.app.databinding.ItemCheckoutFieldBinding
import com.talvovan.app.view.checkout.CheckoutFieldView.InputType
import com.talvovan.client.R
import app.list.a_2

class CommentFieldItem(
    private val onTextChanged: (String, Boolean) -> Unit
) : a_2<ItemCheckoutFieldBinding>() {
    /**
     * Type and identifier are constants, so any two comment items always share the same identity.
     */
    override val type: Int = 400
    override var identifier = type.toLong()

    override fun r(inflater: LayoutInflater, parent: ViewGroup?): ItemCheckoutFieldBinding {
        return ItemCheckoutFieldBinding.inflate(inflater, parent, false)
    }

    override fun p(binding: ItemCheckoutFieldBinding, payloads: List<Any>) {
        binding.rootAlias.apply {
            setInputType(InputType.TEXT)
            setHintText(R.string.checkout_comment_hint)
            setRightIconVisible(false)
            // The text-change callback is handed straight to the field view, which supplies the
            // Boolean.
            setOnTextChangedListener(onTextChanged)
        }
    }
}
