/*
 * Checkout list row that shows the chosen delivery time and its estimate in the shared field
 * layout, as a selectable entry with a right icon that cannot be edited.
 */
package app.checkout.items

import android.view.LayoutInflater
import android.view.ViewGroup
import com.talvovan.app.databinding.ItemCheckoutFieldBinding
import com.talvovan.app.view.checkout.CheckoutFieldView.InputType
import com.mikepenz.fastadapter.binding.AbstractBindingItem
import app.checkout.state.CheckoutDeliveryTime

class DeliveryTimeItem(
    private val checkoutDeliveryTime: CheckoutDeliveryTime,
) : AbstractBindingItem<ItemCheckoutFieldBinding>() {
    override val type: Int = 100
    /**
     * The identifier follows the delivery time's hash, so a changed time value gives the row a
     * different identity.
     */
    override var identifier = checkoutDeliveryTime.hashCode().toLong()

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemCheckoutFieldBinding {
        return ItemCheckoutFieldBinding.inflate(inflater, parent, false)
    }

    override fun bindView(binding: ItemCheckoutFieldBinding, payloads: List<Any>) {
        binding.root.apply {
            setSelectable(true)
            setRightIconVisible(true)
            // NONE keeps the field from being typed into, so the row can only be selected.
            inputType = InputType.NONE
            setText(checkoutDeliveryTime.time)
            setSubText(checkoutDeliveryTime.estimatedTime)
        }
    }
}
