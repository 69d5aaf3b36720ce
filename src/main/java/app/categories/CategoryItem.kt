/*
 * Wraps one CategoryItemData as a FastAdapter binding item that inflates the categories dialog row
 * and shows the category name as the row's text.
 */
package app.categories

import android.view.LayoutInflater
import android.view.ViewGroup
import com.talvovan.app.databinding.ItemRestaurantCategoriesDialogBinding
import com.talvovan.app.screens.place.restaurant.adapter.CategoryItemData
import com.talvovan.client.R
import com.mikepenz.fastadapter.binding.AbstractBindingItem

class CategoryItem(
    val data: CategoryItemData
) : AbstractBindingItem<ItemRestaurantCategoriesDialogBinding>() {

    /**
     * Derived from the hash of data.id, so items with equal ids get the same identifier, and
     * different ids can collide.
     */
    override var identifier: Long = data.id.hashCode().toLong()

    override val type: Int
        get() = R.id.itemRestaurantCategoriesDialog

    /**
     * A non-CategoryItem gives a null right side, so it never equals this item's non-null data.
     */
    override fun equals(other: Any?) = data == (other as? CategoryItem)?.data

    override fun hashCode() = data.hashCode()

    override fun bindView(
        binding: ItemRestaurantCategoriesDialogBinding,
        payloads: List<Any>
    ) = with(binding) {
        root.text = data.name
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ItemRestaurantCategoriesDialogBinding {
        // Passing false leaves attaching the row to parent up to the RecyclerView.
        return ItemRestaurantCategoriesDialogBinding.inflate(inflater, parent, false)
    }

}
