/*
 * A fixed divider row between places: only its view type and layout inflation are defined, and it
 * has no data to bind.
 */
package app.pridelin

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BindingDelegateAdapter
import com.talvovan.app.databinding.ItemPridelinPlaceDividerBinding
import com.talvovan.client.R

class PlaceDividerItem : BindingDelegateAdapter<ItemPridelinPlaceDividerBinding>() {

    /**
     * The layout id doubles as the view type for this row.
     */
    override val type: Int get() = R.id.itemPridelinPlaceDivider

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemPridelinPlaceDividerBinding {
        return ItemPridelinPlaceDividerBinding.inflate(inflater, parent, false)
    }

}
