/*
 * A list item that shows one BannerItemData in an inflated banner row. Its identifier, equals and
 * hashCode all come from the data, so two items with equal data count as the same entry. The list
 * inflates the layout through inflateBinding and then fills it through onBindingPartiallyBound.
 */
package app.banner

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BindingDelegateAdapter
import com.talvovan.app.databinding.ItemRestaurantBannerBinding
import com.talvovan.client.R

internal class BannerItem(
    private val data: BannerItemData
) : BindingDelegateAdapter<ItemRestaurantBannerBinding>() {

    /**
     * The data's 32-bit hash is widened to Long, so equal data always gives the same identifier.
     */
    override var identifier: Long = data.hashCode().toLong()

    override val type = R.id.itemRestaurantBanner

    /**
     * Equality matches hashCode below: both use only the data, so the contract holds.
     */
    override fun equals(other: Any?): Boolean {
        return other is BannerItem && data == other.data
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }

    /**
     * The title and description are set on every bind. The emoji and icon are set when
     * non-null, and their views are otherwise cleared.
     */
    override fun onBindingPartiallyBound(binding: ItemRestaurantBannerBinding, payloads: List<Any>) {
        if (data.emoji != null) {
            binding.emojiView.text = data.emoji
        } else {
            binding.emojiView.text = null
        }
        if (data.icon != null) {
            // The icon is a drawable resource id, not a drawable, so it is loaded here by id.
            binding.iconView.setImageResource(data.icon)
        } else {
            binding.iconView.setImageDrawable(null)
        }
        binding.titleView.text = data.title
        binding.descriptionView.text = data.desc
    }

    /**
     * Passing false leaves attaching the row to the list's parent.
     */
    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup) =
        ItemRestaurantBannerBinding.inflate(inflater, parent, false)
}
