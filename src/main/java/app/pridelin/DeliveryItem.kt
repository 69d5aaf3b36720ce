/*
 * Binds DeliveryOptions into a delivery row through BindingDelegateAdapter. A DeliveryType or
 * TakeawayDistance payload triggers only the matching call on the root view, and any other bind
 * sends the full info.
 */
package app.pridelin

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BindingDelegateAdapter
import com.mikepenz.fastadapter.binding.BindingViewHolder
import com.talvovan.app.databinding.ItemRestaurantDeliveryBinding
import com.talvovan.client.R

class DeliveryItem(private val data: DeliveryOptions) :
    BindingDelegateAdapter<ItemRestaurantDeliveryBinding>() {

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemRestaurantDeliveryBinding =
        ItemRestaurantDeliveryBinding.inflate(inflater, parent, false)

    override val type: Int get() = R.id.itemRestaurantDelivery

    /**
     * Based on the view type, so every DeliveryItem starts with the same identifier.
     */
    override var identifier: Long = type.toLong()

    override fun onBindingPartiallyBound(
        binding: ItemRestaurantDeliveryBinding,
        payloads: List<Any>
    ) {
        binding.root.run {
            // Only the first payload is checked; with an empty list or an unknown payload type,
            // the else branch calls setInfo with data.info.
            when (val payload = payloads.firstOrNull()) {
                is DeliveryType -> {
                    selectTab(payload.deliveryType)
                }

                is TakeawayDistance -> {
                    setTakeawayDistance(payload.distance)
                }

                else -> {
                    setInfo(data.info)
                }
            }
        }
    }

    override fun createViewHolder(viewBinding: ItemRestaurantDeliveryBinding): BindingViewHolder<ItemRestaurantDeliveryBinding> =
        DeliveryViewHolder(viewBinding)

    /**
     * Equality and hash follow data only.
     */
    override fun equals(other: Any?): Boolean {
        return data == (other as? DeliveryItem)?.data
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }

    class DeliveryViewHolder(binding: ItemRestaurantDeliveryBinding) :
        BindingViewHolder<ItemRestaurantDeliveryBinding>(binding)

    /**
     * Payload for a partial rebind; its flag goes straight to selectTab on the root view.
     */
    class DeliveryType(val deliveryType: Boolean)
    class TakeawayDistance(val distance: String)
}
