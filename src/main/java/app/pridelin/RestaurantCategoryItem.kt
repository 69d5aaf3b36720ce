/*
 * Binds one CategoryItemData to a row through BindingDelegateAdapter, writing the category name
 * into the root view on every bind whatever the payloads.
 */
package app.pridelin

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BindingDelegateAdapter
import com.talvovan.app.databinding.ItemRestaurantCategoryBinding
import com.talvovan.app.screens.place.restaurant.adapter.CategoryItemData
import com.talvovan.client.R

class RestaurantCategoryItem(val data: CategoryItemData) :
    BindingDelegateAdapter<ItemRestaurantCategoryBinding>() {

    /**
     * Derived from the category id's hash, so a rebuilt item for the same id keeps its identifier.
     */
    override var identifier: Long = data.id.hashCode().toLong()

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemRestaurantCategoryBinding =
        ItemRestaurantCategoryBinding.inflate(inflater, parent, false)

    override val type: Int get() = R.id.itemRestaurantCategory

    override fun onBindingPartiallyBound(
        binding: ItemRestaurantCategoryBinding,
        payloads: List<Any>
    ) {
        binding.root.setText(data.name)
    }

    /**
     * Equality and hash follow data only.
     */
    override fun equals(other: Any?): Boolean {
        return data == (other as? RestaurantCategoryItem)?.data
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }
}
