/*
 * Tile showing one subcategory's image, loaded through the supplied Glide RequestManager, together
 * with its name; identity and equality both come from the wrapped SubcategoryItemData.
 */
package app.shop.list

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BindingDelegateAdapter
import app.util.getAttrResourceId
import app.util.getRootContext
import com.talvovan.app.databinding.ItemShopOtherCategoryBinding
import com.talvovan.app.screens.place.shop.adapter.SubcategoryItemData
import com.talvovan.client.R
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CenterCrop

class ShopOtherCategoryItem(
    val data: SubcategoryItemData,
    private val requestManager: RequestManager
) : BindingDelegateAdapter<ItemShopOtherCategoryBinding>() {

    /**
     * The id's hashCode is an Int widened to Long, so a hash of -7 gives identifier -7L and the
     * value never leaves Int range.
     */
    private var itemIdentifier: Long = data.id.hashCode().toLong()

    override var identifier: Long
        get() = itemIdentifier
        set(identifier) {
            itemIdentifier = identifier
        }

    override fun equals(other: Any?): Boolean = data == (other as? ShopOtherCategoryItem)?.data

    override fun hashCode(): Int = data.hashCode()

    override val type: Int get() = R.id.itemOtherShopCategory

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemShopOtherCategoryBinding {
        return ItemShopOtherCategoryBinding.inflate(inflater, parent, false)
    }

    override fun onBindingPartiallyBound(binding: ItemShopOtherCategoryBinding, payloads: List<Any>) {
        // Glide crops the image to fill the view and shows the theme's image_placeholder drawable,
        // resolved from the root context, until the image loads.
        requestManager.load(data.image)
            .transform(CenterCrop())
            .placeholder(getRootContext(binding).getAttrResourceId(R.attr.image_placeholder))
            .into(binding.iconImage)
        binding.descriptionText.text = data.name
    }
}
