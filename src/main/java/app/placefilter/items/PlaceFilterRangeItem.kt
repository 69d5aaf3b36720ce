/*
 * List row that shows a range filter's bounds and chosen values in a range slider, under the RANGE
 * view type.
 */
package app.placefilter.items

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BindingDelegateAdapter
import com.talvovan.placelist.placefilter.databinding.ItemPlaceListFilterRangeBinding
import filter.FilterItem
import filter.PlaceFilterViewIds

/**
 * Sets no identifier or selection state of its own; everything it shows comes from the range
 * model.
 */
class PlaceFilterRangeItem(
    val range: FilterItem.RangeItem
) : BindingDelegateAdapter<ItemPlaceListFilterRangeBinding>() {

    override fun onBindingPartiallyBound(
        binding: ItemPlaceListFilterRangeBinding,
        payloads: List<Any>
    ) {
        // Every bind shows the chosen min..max within the initStart..initEnd bounds. Payloads are
        // ignored.
        binding.rangeSlider.setRange(range.min, range.max, range.initStart, range.initEnd, "R")
    }

    override val type: Int get() = PlaceFilterViewIds.RANGE

    /**
     * Inflated without attaching, so the list adds the row to its parent itself.
     */
    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemPlaceListFilterRangeBinding {
        return ItemPlaceListFilterRangeBinding.inflate(inflater, parent, false)
    }
}
