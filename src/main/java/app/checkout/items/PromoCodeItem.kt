/*
 * Checkout row that shows an applied promo code with a success border and a close icon; a tap on
 * the icon is reported to the owner through onClosePressed.
 */
package app.checkout.items

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talvovan.app.databinding.ItemCheckoutFieldBinding
import com.talvovan.app.view.checkout.CheckoutFieldView.InputType
import com.talvovan.client.R
import com.mikepenz.fastadapter.binding.AbstractBindingItem

class PromoCodeItem(
    private val promo: String,
    private val onClosePressed: () -> Unit
) : AbstractBindingItem<ItemCheckoutFieldBinding>() {
    override val type: Int = 500
    /**
     * The identifier follows the promo text's hash, so a different code gives a different
     * identity.
     */
    override var identifier = promo.hashCode().toLong()

    /**
     * The listener passes in the item and the view, but only the item's callback is used.
     */
    private fun handleCloseClick(item: PromoCodeItem, view: View) {
        item.onClosePressed()
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemCheckoutFieldBinding {
        return ItemCheckoutFieldBinding.inflate(inflater, parent, false)
    }

    override fun bindView(binding: ItemCheckoutFieldBinding, payloads: List<Any>) {
        binding.root.apply {
            inputType = InputType.NONE
            setRightIcon(R.drawable.ic_close_gray)
            setSelectable(true)
            setOnRightIconClickListener { handleCloseClick(this@PromoCodeItem, it) }
            setRightIconVisible(true)
            // On every bind the background is set to the success border drawable, which is looked
            // up through AppCompat from the row's context.
            setBackground(
                androidx.appcompat.content.res.AppCompatResources.getDrawable(binding.root.context, R.drawable.border_promo_code_success)
            )
            setText(promo)
        }
    }
}
