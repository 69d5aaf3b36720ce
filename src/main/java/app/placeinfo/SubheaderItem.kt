/*
 * Shows a section subheader made of an icon and a title from a PlaceSubheaderViewState. The icon
 * field is used as a drawable resource id.
 */
package app.placeinfo

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BindingDelegateAdapter
import app.place.state.PlaceSubheaderViewState
import com.talvovan.app.databinding.ItemPlaceInfoSubheaderBinding
import com.talvovan.client.R

internal class SubheaderItem(private val subheader: PlaceSubheaderViewState) :
    BindingDelegateAdapter<ItemPlaceInfoSubheaderBinding>() {

    override val type: Int
        get() = R.id.itemPlaceInfoSubheader

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemPlaceInfoSubheaderBinding =
        ItemPlaceInfoSubheaderBinding.inflate(inflater, parent, false)

    /**
     * The with block returns Unit, which matches the override. Payloads are ignored, and both
     * views are rewritten on every bind.
     */
    override fun onBindingPartiallyBound(binding: ItemPlaceInfoSubheaderBinding, payloads: List<Any>) = with(binding) {
        icon.setImageResource(subheader.icon)
        header.text = subheader.header
    }
}
