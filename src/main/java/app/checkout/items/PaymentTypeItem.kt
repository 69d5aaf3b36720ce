/*
 * Checkout list row that shows the selected payment type's name and icon in the shared field
 * layout; the row can be selected but not edited.
 */
package app.checkout.items

import android.view.LayoutInflater
import android.view.ViewGroup
import com.talvovan.app.databinding.ItemCheckoutFieldBinding
import com.talvovan.app.view.checkout.CheckoutFieldView.InputType
import com.mikepenz.fastadapter.binding.AbstractBindingItem
import app.checkout.state.CheckoutPaymentType

class PaymentTypeItem(
    private val checkoutPaymentType: CheckoutPaymentType
) : AbstractBindingItem<ItemCheckoutFieldBinding>() {
    override val type: Int = 300
    /**
     * The identifier follows the payment type's hash, so switching the payment type gives the row
     * a new identity.
     */
    override var identifier = checkoutPaymentType.hashCode().toLong()

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemCheckoutFieldBinding {
        return ItemCheckoutFieldBinding.inflate(inflater, parent, false)
    }

    override fun bindView(binding: ItemCheckoutFieldBinding, payloads: List<Any>) {
        binding.root.apply {
            setSelectable(true)
            setRightIconVisible(true)
            // NONE blocks typing, while the right icon and the selectable state mark the row as
            // something to tap.
            inputType = InputType.NONE
            setText(checkoutPaymentType.name)
            setIcon(checkoutPaymentType.icon)
        }
    }
}
