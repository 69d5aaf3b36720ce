/*
 * Renders a basket row that shows the place name, and its identifier is taken from the place
 * state's hash. On each bind, the row depends only on place.name, which is rewritten into the name
 * view.
 */
package app.basket.items2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.basket.model.BasketMainPlaceViewState
import app.list.BindingDelegateAdapter as BindingViewItem
import com.talvovan.app.databinding.ItemBasketPlaceNameBinding
import com.talvovan.client.R

class PlaceNameItem(val place: BasketMainPlaceViewState) : BindingViewItem<ItemBasketPlaceNameBinding>() {

    override var identifier: Long = place.hashCode().toLong()

    override fun onBindingPartiallyBound(binding: ItemBasketPlaceNameBinding, payloads: List<Any>) {
        binding.name.text = place.name
    }

    override val type: Int
        get() = R.id.placeName

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemBasketPlaceNameBinding {
        return ItemBasketPlaceNameBinding.inflate(inflater, parent, false)
    }

}
