/*
 * Wraps one address search result as a list row that inflates its own layout, fills in the
 * result's text and compares rows by their data.
 */
package address.search

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BindingDelegateAdapter
import app.res.ids.ItemTypes
import ru.pridanor.locationpicker.databinding.ItemAddressSearchBinding

class AddressSearchItem(val data: SearchItemData) : BindingDelegateAdapter<ItemAddressSearchBinding>() {

    /**
     * Taken from the id alone, so two items with the same id but different text share an
     * identifier.
     */
    override var identifier: Long = data.id.hashCode().toLong()

    override val type: Int
        get() = ItemTypes.ADDRESS_SEARCH_ITEM

    override fun hashCode(): Int {
        return data.hashCode()
    }

    /**
     * Rests on data, like hashCode, so the two stay consistent, and any object that is not an
     * AddressSearchItem compares unequal.
     */
    override fun equals(other: Any?): Boolean {
        return data == (other as? AddressSearchItem)?.data
    }

    /**
     * Payloads are ignored: each bind rewrites both views, the title going to secondTextView and
     * the description to firstTextView.
     */
    override fun onBindingPartiallyBound(binding: ItemAddressSearchBinding, payloads: List<Any>) {
        binding.secondTextView.text = data.title
        binding.firstTextView.text = data.desc
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemAddressSearchBinding {
        return ItemAddressSearchBinding.inflate(inflater, parent, false)
    }
}
