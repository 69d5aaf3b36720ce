/*
 * List row for one checkbox filter option, which the list can select and can find by a text query.
 * Its selection starts from the option's own flag. Binding draws the check from the row's
 * isSelected state rather than from the model.
 */
package app.placefilter.items

import android.view.LayoutInflater
import android.view.ViewGroup
import app.fastadapter.QueryMatcher
import app.list.BindingDelegateAdapter
import com.talvovan.placelist.placefilter.databinding.ItemFilterCheckBoxBinding
import filter.FilterItem
import filter.PlaceFilterViewIds

class PlaceFilterCheckBoxItem(
    val checkBox: FilterItem.CheckBoxItem,
) : BindingDelegateAdapter<ItemFilterCheckBoxBinding>(), QueryMatcher {

    override var identifier: Long = 0L


    override val type: Int get() = PlaceFilterViewIds.CHECK_BOX

    /**
     * Case-insensitive substring test, so an empty query matches every option.
     */
    override fun matchesQuery(query: String): Boolean {
        return checkBox.name.contains(query, ignoreCase = true)
    }

    override fun onBindingPartiallyBound(
        binding: ItemFilterCheckBoxBinding,
        payloads: List<Any>
    ) {
        binding.checkBox.setText(checkBox.name)
        binding.checkBox.setChecked(isSelected)
    }

    init {
        isSelected = checkBox.isSelected
        isSelectable = true
        // The identifier comes from the hash of the option's id, so two ids with equal hashes get
        // the same identifier.
        identifier = checkBox.id.hashCode().toLong()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemFilterCheckBoxBinding {
        return ItemFilterCheckBoxBinding.inflate(inflater, parent, false)
    }
}
