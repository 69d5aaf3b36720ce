/*
 * Shows one category as a clickable filter row in a FastAdapter list. On bind the holder writes
 * the category name and sets a click handler that passes the category id to a
 * CategoryFilterListener held on the holder; the item supplies the layout, view type and
 * identifier.
 */
package app.pridelin

import android.view.View
import com.talvovan.app.databinding.ItemCategoryFilterBinding
import com.talvovan.app.screens.place.restaurant.adapter.CategoryItemData
import com.talvovan.client.R
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem

class CategoryFilterItem(val data: CategoryItemData) :
    AbstractItem<CategoryFilterItem.CategoryFilterViewHolder>() {

    override val type: Int get() = R.id.itemCategoryFilter
    override val layoutRes: Int get() = R.layout.item_category_filter
    override fun getViewHolder(v: View): CategoryFilterViewHolder = CategoryFilterViewHolder(v)

    /**
     * Derived from the id's hash, so items built for the same category id get the same identifier.
     */
    override var identifier: Long = data.id.hashCode().toLong()

    override fun equals(other: Any?): Boolean {
        return data == (other as? CategoryFilterItem)?.data
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }

    class CategoryFilterViewHolder(view: View) : FastAdapter.ViewHolder<CategoryFilterItem>(view) {

        val binding = ItemCategoryFilterBinding.bind(view)
        /**
         * Null until the owning code assigns it; clicks do nothing while it is null.
         */
        var listener: CategoryFilterListener? = null

        override fun bindView(item: CategoryFilterItem, payloads: List<Any>) {
            binding.name.setText(item.data.name)
            binding.root.setOnClickListener {
                listener?.onFilterSelected(item.data.id)
            }
        }

        override fun unbindView(item: CategoryFilterItem) {

        }

    }

    interface CategoryFilterListener {
        fun onFilterSelected(id: String)
    }

}
