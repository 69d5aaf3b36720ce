/*
 * Subcategory tile bound from a SubcategoryItemData: the image goes through the supplied Glide
 * RequestManager and the name into text, with identity and equality taken from the data.
 */
package app.shop.list

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BindingDelegateAdapter
import app.util.getAttrResourceId
import app.util.getRootContext
import com.talvovan.app.databinding.ItemShopTopCategoryBinding
import com.talvovan.app.screens.place.shop.adapter.SubcategoryItemData
import com.talvovan.client.R
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CenterCrop

class ShopTopCategoryItem(
    val data: SubcategoryItemData,
    private val requestManager: RequestManager
) : BindingDelegateAdapter<ItemShopTopCategoryBinding>() {

    /**
     * Derived from the id's hash, so two items with the same id get the same identifier.
     */
    private var itemIdentifier: Long = data.id.hashCode().toLong()

    override var identifier: Long
        get() = itemIdentifier
        set(identifier) {
            itemIdentifier = identifier
        }

    /**
     * Only the data counts for equality, so a tile with an equal SubcategoryItemData but a
     * different RequestManager still equals this one.
     */
    override fun equals(other: Any?): Boolean = data == (other as? ShopTopCategoryItem)?.data

    override fun hashCode(): Int = data.hashCode()

    override val type: Int get() = R.id.itemTopShopCategory

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemShopTopCategoryBinding {
        return ItemShopTopCategoryBinding.inflate(inflater, parent, false)
    }

    override fun onBindingPartiallyBound(binding: ItemShopTopCategoryBinding, payloads: List<Any>) {
        // The placeholder attribute is resolved from the binding's root context, so it follows
        // that context's theme.
        requestManager.load(data.image)
            .transform(CenterCrop())
            .placeholder(getRootContext(binding).getAttrResourceId(R.attr.image_placeholder))
            .into(binding.image)
        binding.nameText.text = data.name
    }
}
