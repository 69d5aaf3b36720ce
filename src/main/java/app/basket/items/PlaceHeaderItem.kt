/*
 * Shows a section header row with the name taken from a CategoryState. Equality and hash use the
 * whole state object, not only the displayed name.
 */
package app.basket.items

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.basket.model.CategoryState
import com.talvovan.app.databinding.ItemBasketPlaceHeaderBinding
import com.talvovan.client.R
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

class PlaceHeaderItem(private val placeName: CategoryState) : AbstractFlexibleItem<PlaceHeaderViewHolder>() {

    override fun getLayoutRes() = R.layout.item_basket_place_header

    override fun equals(other: Any?): Boolean {
        return other is PlaceHeaderItem && other.placeName == placeName
    }

    override fun hashCode(): Int {
        return placeName.hashCode()
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
        holder: PlaceHeaderViewHolder,
        position: Int,
        payloads: List<Any>?
    ) {
        // Only the name reaches the view. Two headers whose states differ in anything else still
        // count as different items.
        holder.bind(placeName.name)
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?): PlaceHeaderViewHolder {
        val itemBinding = ItemBasketPlaceHeaderBinding.bind(view)
        return PlaceHeaderViewHolder(itemBinding, adapter)
    }
}
