/*
 * Shows one fixed delivery description as a list row. It is built the same way as the category
 * description row but uses its own layout and view type.
 */
package app.placeinfo

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BindingDelegateAdapter
import com.talvovan.app.databinding.ItemPlaceInfoDeliveryDescriptionBinding
import com.talvovan.client.R

class DeliveryDescriptionItem(private val description: String) :
    BindingDelegateAdapter<ItemPlaceInfoDeliveryDescriptionBinding>() {

    override val type: Int
        get() = R.id.itemPlaceInfoDeliveryDescriptionRoot

    /**
     * Passing parent with attach set to false gives the row the parent's layout params and leaves
     * attaching the view to the list.
     */
    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemPlaceInfoDeliveryDescriptionBinding =
        ItemPlaceInfoDeliveryDescriptionBinding.inflate(inflater, parent, false)

    override fun onBindingPartiallyBound(
        binding: ItemPlaceInfoDeliveryDescriptionBinding,
        payloads: List<Any>
    ) {
        binding.descriptionText.text = description
    }
}
