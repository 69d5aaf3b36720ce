/*
 * Shows a delivery price as a header and value pair from a PlaceDeliveryPriceViewState. The row
 * copies both to its two text views on every bind, whatever the payloads.
 */
package app.placeinfo

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BindingDelegateAdapter
import app.place.state.PlaceDeliveryPriceViewState
import com.talvovan.app.databinding.ItemPlaceInfoDeliveryPriceBinding
import com.talvovan.client.R

class DeliveryPriceItem(private val deliveryInfo: PlaceDeliveryPriceViewState) :
    BindingDelegateAdapter<ItemPlaceInfoDeliveryPriceBinding>() {

    override val type: Int
        get() = R.id.itemPlaceInfoDeliveryPriceRoot

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemPlaceInfoDeliveryPriceBinding {
        return ItemPlaceInfoDeliveryPriceBinding.inflate(inflater, parent, false)
    }

    override fun onBindingPartiallyBound(binding: ItemPlaceInfoDeliveryPriceBinding, payloads: List<Any>) {
        with(binding) {
            // Both texts are written each time, so a recycled view never keeps another item's
            // price.
            headerText.text = deliveryInfo.header
            valueText.text = deliveryInfo.value
        }
    }
}
