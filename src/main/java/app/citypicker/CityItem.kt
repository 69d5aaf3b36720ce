/*
 * Renders one city row in a delegate-adapter list: the item wraps a CityItemData, inflates its
 * binding without attaching it to the parent, and copies name, places count and checked state into
 * the views on each bind.
 */
package app.citypicker

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BindingDelegateAdapter
import app.res.ids.ItemTypes
import ru.pridanor.locationpicker.databinding.ItemAddressCityBinding

class CityItem(val data: CityItemData)  : BindingDelegateAdapter<ItemAddressCityBinding>() {

    /**
     * Derived from id alone, so two items with the same id but a different name or checked state
     * share an identifier, while equals still tells them apart.
     */
    override var identifier: Long = data.id.hashCode().toLong()

    override val type: Int
        get() = ItemTypes.ADDRESS_CITY_ITEM

    override fun equals(other: Any?): Boolean =
            data == (other as? CityItem)?.data

    override fun hashCode(): Int = data.hashCode()

    override fun onBindingPartiallyBound(binding: ItemAddressCityBinding, payloads: List<Any>) {
        with(binding) {
            firstTextView.text = data.name
            secondTextView.text = data.placesCount
            radioButton.isChecked = data.checked
            root.isSelected = data.checked
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemAddressCityBinding
            = ItemAddressCityBinding.inflate(inflater, parent, false)

}
