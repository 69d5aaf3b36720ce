/*
 * List row for one radio filter option, drawn by a single view that is the binding root. Selection
 * starts from the option's isChecked flag, and the identifier from the hash of its id. Binding
 * sets the checked state from the row's isSelected, which can differ from the model once the list
 * changes it.
 */
package app.placefilter.items

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BindingDelegateAdapter
import com.talvovan.placelist.placefilter.databinding.ItemPlaceListFilterRadioBinding
import filter.FilterItem
import filter.PlaceFilterViewIds

class PlaceFilterRadioItem(
    val radio: FilterItem.RadioItem
) : BindingDelegateAdapter<ItemPlaceListFilterRadioBinding>() {

    override var identifier: Long = 0L


    override fun onBindingPartiallyBound(
        binding: ItemPlaceListFilterRadioBinding,
        payloads: List<Any>
    ) {
        binding.root.setText(radio.name)
        binding.root.setChecked(isSelected)
    }

    override val type: Int get() = PlaceFilterViewIds.RADIO

    init {
        isSelected = radio.isChecked
        isSelectable = true
        identifier = radio.id.hashCode().toLong()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemPlaceListFilterRadioBinding {
        return ItemPlaceListFilterRadioBinding.inflate(inflater, parent, false)
    }
}
