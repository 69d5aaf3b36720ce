/*
 * Binds a delivery-type description into a basket row: its icon, title, message and an optional
 * error. Text values are resolved against a context taken from the binding at bind time. The
 * item's identifier, equality and hash all follow the description value.
 */
package app.basket.items2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.basket.model.DeliveryTypeDescription
import app.list.BindingDelegateAdapter as BindingViewItem
import app.util.getRootContext
import com.talvovan.app.databinding.ItemBasketDeliveryDescriptionBinding
import com.talvovan.client.R

class DeliveryDescriptionItem(private val description: DeliveryTypeDescription) :
        BindingViewItem<ItemBasketDeliveryDescriptionBinding>() {

    override var identifier: Long = description.hashCode().toLong()

    override val type: Int
        get() = R.id.basket_delivery_description_root

    /**
     * Each bind overwrites every field, so a recycled row keeps nothing from its previous
     * description.
     */
    override fun onBindingPartiallyBound(binding: ItemBasketDeliveryDescriptionBinding, payloads: List<Any>) {
        binding.deliveryIcon.setImageResource(description.iconRes)
        binding.title.text = description.title.getText(binding.getRootContext())
        binding.description.text = description.message.getText(binding.getRootContext())
        // A null error clears the text. Whether the error block shows depends only on isError, not
        // on whether an error text is present.
        binding.error.text = description.error?.getText(binding.getRootContext())
        binding.errorGroup.visibility = if (description.isError) View.VISIBLE else View.GONE
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemBasketDeliveryDescriptionBinding {
        return ItemBasketDeliveryDescriptionBinding.inflate(inflater, parent, false)
    }

    /**
     * Equal descriptions make equal items, matching the hash-based identifier.
     */
    override fun equals(other: Any?): Boolean {
        return other is DeliveryDescriptionItem && other.description == description
    }

    override fun hashCode(): Int {
        return description.hashCode()
    }
}
