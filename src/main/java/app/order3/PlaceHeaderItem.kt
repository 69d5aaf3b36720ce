/*
 * Shows a place header row whose root view's text is the place name; row identity comes from the
 * data id, and equality from the whole data object.
 */
package app.order3

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BindingDelegateAdapter
import com.talvovan.app.databinding.ItemOrderPlaceHeaderBinding
import com.talvovan.client.R

internal class PlaceHeaderItem(
    val data: PlaceHeaderItemData
) : BindingDelegateAdapter<ItemOrderPlaceHeaderBinding>() {

    /**
     * The String hash is widened to Long, so ids with equal hashes, such as "Aa" and "BB" (both
     * 2112), get the same identifier.
     */
    override var identifier: Long = data.id.hashCode().toLong()
    override val type: Int
        get() = R.id.itemOrderPlaceHeader

    override fun onBindingPartiallyBound(binding: ItemOrderPlaceHeaderBinding, payloads: List<Any>) {
        binding.root.text = data.name
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemOrderPlaceHeaderBinding =
        ItemOrderPlaceHeaderBinding.inflate(inflater, parent, false)

    override fun equals(other: Any?): Boolean =
        data == (other as? PlaceHeaderItem)?.data

    override fun hashCode(): Int =
        data.hashCode()
}
