/*
 * List row with a search field; binding here does not set the field's text from any model.
 */
package app.placefilter.items

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BindingDelegateAdapter
import logging.Logger2
import com.talvovan.placelist.placefilter.databinding.ItemPlaceListFilterSearchBinding
import filter.PlaceFilterViewIds

class PlaceFilterSearchItem : BindingDelegateAdapter<ItemPlaceListFilterSearchBinding>() {

    /**
     * The identifier equals the SEARCH view type value, giving the search row a fixed identity;
     * type is a computed getter, so it can be read during construction.
     */
    override var identifier: Long = type.toLong()


    override fun onBindingPartiallyBound(
        binding: ItemPlaceListFilterSearchBinding,
        payloads: List<Any>
    ) {
        super.onBindingPartiallyBound(binding, payloads)
        // Each bind logs the field's current text after the parent's binding has run.
        Logger2.d(binding.search.text.toString())
    }

    override val type: Int get() = PlaceFilterViewIds.SEARCH

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemPlaceListFilterSearchBinding {
        return ItemPlaceListFilterSearchBinding.inflate(inflater, parent, false)
    }
}
