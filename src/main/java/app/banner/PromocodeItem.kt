/*
 * A list item that shows PromocodeItemData through the notification view in its layout. Its
 * identifier comes from the data hash. Binding hands the data's title, description and icon to
 * that view, and the view draws them.
 */
package app.banner

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BindingDelegateAdapter
import com.talvovan.app.databinding.ItemPlacePromocodeBinding
import com.talvovan.client.R

internal class PromocodeItem(
    private val data: PromocodeItemData
) : BindingDelegateAdapter<ItemPlacePromocodeBinding>() {

    /**
     * The identifier is the data's hash widened to Long, so equal data gives equal identifiers.
     */
    override var identifier: Long = data.hashCode().toLong()

    override val type = R.id.itemPlacePromocode

    override fun onBindingPartiallyBound(binding: ItemPlacePromocodeBinding, payloads: List<Any>) {
        // The arguments go in the order title, description, icon.
        binding.notificationView.showNotification(
            data.title,
            data.desc,
            data.icon
        )
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup) =
        ItemPlacePromocodeBinding.inflate(inflater, parent, false)
}
