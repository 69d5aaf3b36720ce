/*
 * Renders a courier row in a FastAdapter list from CourierItemData, with Glide loading the avatar
 * with a centre crop and the name and tip view set from the same data.
 */
package app.order3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.list.BindingDelegateAdapter
import com.mikepenz.fastadapter.binding.BindingViewHolder
import com.talvovan.app.databinding.ItemOrderCourierBinding
import com.talvovan.client.R
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CenterCrop

class CourierItem(
    private val courierData: CourierItemData,
    private val requestManager: RequestManager,
) : BindingDelegateAdapter<ItemOrderCourierBinding>() {
    override val type: Int = R.id.itemOrderCourier
    /**
     * Every CourierItem gets the same identifier, derived from the layout id, so only equality of
     * courierData tells two instances apart.
     */
    override var identifier = type.toLong()

    override fun onBindingPartiallyBound(binding: ItemOrderCourierBinding, payloads: List<Any>) = with(binding) {
        requestManager.load(courierData.avatar)
            .transform(CenterCrop())
            .into(avatar)

        // The load above runs even for a null or empty avatar, and this line then hides the image
        // view in those cases.
        avatar.isGone = courierData.avatar.isNullOrEmpty()
        name.text = courierData.name
        tip.isVisible = courierData.canSendTips
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemOrderCourierBinding =
        ItemOrderCourierBinding.inflate(inflater, parent, false)

    override fun createViewHolder(viewBinding: ItemOrderCourierBinding): BindingViewHolder<ItemOrderCourierBinding> =
        CourierViewHolder(viewBinding)

    /**
     * Equality and hash follow the data class, so two items with equal avatar, name and
     * canSendTips compare equal.
     */
    override fun equals(other: Any?): Boolean = other is CourierItem && courierData == other.courierData
    override fun hashCode(): Int = courierData.hashCode()

    class CourierViewHolder(binding: ItemOrderCourierBinding) : BindingViewHolder<ItemOrderCourierBinding>(binding)
}
