/*
 * FastAdapter item that wraps a CategoriesState. On each bind its holder removes categories whose
 * names repeat, builds a new CategoryChipAdapter for the nested list, and sends filter-button
 * clicks to onShowAll. The listener is read during binding, so it must be assigned on the holder
 * before bindView for chip and filter clicks to reach it.
 */
package ui.category

import android.view.View
import app.pridelin.CategoriesState
import com.talvovan.app.databinding.ItemPlaceSearchCategoriesBinding
import com.talvovan.app.screens.place.restaurant.adapter.CategoryItemData
import com.talvovan.client.R
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem

class CategoryListItem(
    private val data: CategoriesState
) : AbstractItem<CategoryListItem.CategoryListItemHolder>() {

    private var itemIdentifier: Long

    init {
        // The identifier defaults to the layout id used as type, so every instance shares it until
        // a caller sets another value.
        itemIdentifier = type.toLong()
    }

    override var identifier: Long
        get() = itemIdentifier
        set(identifier) {
            itemIdentifier = identifier
        }

    override val type: Int get() = R.id.itemPlaceSearchCategories

    override val layoutRes: Int get() = R.layout.item_place_search_categories

    override fun getViewHolder(v: View) = CategoryListItemHolder(v)

    /**
     * Equality and hashCode use only data and ignore identifier.
     */
    override fun equals(other: Any?) = data == (other as? CategoryListItem)?.data

    override fun hashCode(): Int = data.hashCode()

    class CategoryListItemHolder(view: View) : FastAdapter.ViewHolder<CategoryListItem>(view) {

        val binding = ItemPlaceSearchCategoriesBinding.bind(view)

        var listener: CategoryChipAdapter.CategoryClickListener? = null

        private var adapter: CategoryChipAdapter? = null

        override fun unbindView(item: CategoryListItem) {
        }

        override fun bindView(item: CategoryListItem, payloads: List<Any>) = with(binding) {
            // Keep only the first category for each name
            val list = mutableListOf<String>()
            val data = mutableListOf<CategoryItemData>()
            item.data.categories.forEach {
                // Names are checked against those already kept, so categories named A, B, A become
                // A, B, and the first occurrence wins.
                if (!list.contains(it.name)) {
                    list += it.name.orEmpty()
                    data += it
                }
            }
            // Each bind replaces the previous adapter. The listener is copied now, so assigning a
            // new one later does not reach these chips until the next bind.
            adapter = CategoryChipAdapter(CategoriesState(data), listener)
            binding.list.adapter = adapter
            btnFilter.setOnClickListener {
                listener?.onShowAll()
            }
        }
    }
}
