/*
 * Shows an InfoModel's number, address and delivery texts as one order list row.
 */
package app.order3

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BindingDelegateAdapter
import com.talvovan.app.databinding.ItemOrderInfoBinding
import com.talvovan.client.R

class OrderInfoItem(
    private val orderInfoData: InfoModel,
) : BindingDelegateAdapter<ItemOrderInfoBinding>() {
    override val type: Int = R.id.itemOrderInfo
    /**
     * Every OrderInfoItem shares the layout-derived id, while equals and hashCode follow
     * orderInfoData.
     */
    override var identifier = type.toLong()

    override fun onBindingPartiallyBound(binding: ItemOrderInfoBinding, payloads: List<Any>) = with(binding) {
        number.text = orderInfoData.number
        address.text = orderInfoData.address
        delivery.text = orderInfoData.delivery
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemOrderInfoBinding =
        ItemOrderInfoBinding.inflate(inflater, parent, false)

    override fun equals(other: Any?): Boolean = other is OrderInfoItem && orderInfoData == other.orderInfoData
    override fun hashCode(): Int = orderInfoData.hashCode()
}
