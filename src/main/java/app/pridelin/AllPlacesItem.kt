/*
 * A list row with no data of its own: it inflates the all-places layout and is identified by its
 * view type.
 */
package app.pridelin

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BindingDelegateAdapter
import com.talvovan.app.databinding.ItemRestaurantPridelinAllPlacesBinding
import com.talvovan.client.R

class AllPlacesItem : BindingDelegateAdapter<ItemRestaurantPridelinAllPlacesBinding>() {
    /**
     * Reuses the layout id as the identifier, so every instance of this row has the same
     * identifier.
     */
    override var identifier: Long = type.toLong()


    override val type: Int get() {
        return R.id.itemRestaurantPridelinAllPlaces
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemRestaurantPridelinAllPlacesBinding {
        return ItemRestaurantPridelinAllPlacesBinding.inflate(inflater, parent, false)
    }
}
