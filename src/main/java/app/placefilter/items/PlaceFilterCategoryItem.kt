/*
 * List row for a filter category that shows the category's name, plus an icon only while the
 * category has a selected entry. The list tells this row apart from other filter rows by the
 * CATEGORY view type. inflateBinding creates the row without attaching it, so the list can add it
 * to the parent itself.
 */
package app.placefilter.items

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.list.BindingDelegateAdapter
import com.talvovan.placelist.placefilter.databinding.ItemPlaceListFilterCategoryBinding
import filter.FilterItem
import filter.PlaceFilterViewIds

class PlaceFilterCategoryItem(
    val category: FilterItem.CategoryItem
) : BindingDelegateAdapter<ItemPlaceListFilterCategoryBinding>() {

    override val type: Int get() = PlaceFilterViewIds.CATEGORY

    override fun onBindingPartiallyBound(
        binding: ItemPlaceListFilterCategoryBinding,
        payloads: List<Any>
    ) {
        binding.title.text = category.name
        binding.categoryIcon.visibility = if (category.hasSelected()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemPlaceListFilterCategoryBinding {
        return ItemPlaceListFilterCategoryBinding.inflate(inflater, parent, false)
    }
}
