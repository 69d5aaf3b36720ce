/*
 * Shows a delivery summary row whose two parts are toggled separately. The delivery group follows
 * isShowTalvovanDelivery, and the minimum-sum group appears only when a minimum price is given.
 */
package app.placeinfo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.list.BindingDelegateAdapter
import app.util.getRootContext
import com.talvovan.app.databinding.ItemPlaceDeliveryInfoBinding
import com.talvovan.client.R

internal class DeliveryInfoItem(
    private val minPrice: String?,
    private val isShowTalvovanDelivery: Boolean
) : BindingDelegateAdapter<ItemPlaceDeliveryInfoBinding>() {

    override val type: Int
        get() = R.id.itemPlaceDeliveryInfoRoot

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemPlaceDeliveryInfoBinding {
        return ItemPlaceDeliveryInfoBinding.inflate(inflater, parent, false)
    }

    override fun onBindingPartiallyBound(binding: ItemPlaceDeliveryInfoBinding, payloads: List<Any>) {
        with(binding) {
            deliveryGroup.isVisible = isShowTalvovanDelivery
            // Visibility is set on every bind because a recycled row may keep the state of an
            // earlier item.
            minSumGroup.isVisible = minPrice != null
            // The price is passed as the format argument of place_delivery_info_min_price, and the
            // string is resolved through the root view's context.
            minPriceText.text = binding.getRootContext().getString(R.string.place_delivery_info_min_price, minPrice)
        }
    }
}
