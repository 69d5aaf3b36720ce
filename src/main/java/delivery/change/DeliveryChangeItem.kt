package delivery.change

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BindingDelegateAdapter
import com.talvovan.app.databinding.ItemDeliveryChangeBinding
import com.talvovan.client.R

/**
 * List item that shows one DeliveryOption as a check box with its text; its identity, equality and
 * selectability all come from that option.
 */
class DeliveryChangeItem(val option: DeliveryOption) :
    BindingDelegateAdapter<ItemDeliveryChangeBinding>() {

    /**
     * Built from the text's hash, so two options with equal text get the same identifier.
     */
    override var identifier: Long = option.text.hashCode().toLong()

    private var hasValue: Boolean = option.type == DeliveryOptionType.WITH_VALUE

    /**
     * Only WITH_VALUE options can be selected; CUSTOM ones cannot.
     */
    override var isSelectable: Boolean = hasValue

    override fun onBindingPartiallyBound(
        binding: ItemDeliveryChangeBinding,
        payloads: List<Any>
    ) {
        with(binding) {
            // The box shows as checked if the option came pre-checked or the list has selected the
            // item.
            check.isChecked = option.checked || isSelected
            text.text = option.text
        }
    }

    override fun equals(other: Any?): Boolean {
        // DeliveryOption does not override equals, so two items are equal only when they share the
        // same option instance.
        return option == (other as? DeliveryChangeItem)?.option
    }

    override val type: Int get() = R.id.itemDeliveryChangeRoot

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemDeliveryChangeBinding {
        return ItemDeliveryChangeBinding.inflate(inflater, parent, false)
    }

    override fun hashCode(): Int {
        // Matches equals, so equal items also hash alike.
        return option.hashCode()
    }
}
