/*
 * Sets the header text on the binding's root, which is itself the text view, so the whole row is
 * the label.
 */
package app.basket.items

import androidx.recyclerview.widget.RecyclerView
import com.talvovan.app.databinding.ItemBasketPlaceHeaderBinding
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class PlaceHeaderViewHolder(
    private val binding: ItemBasketPlaceHeaderBinding,
    adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?
) : FlexibleViewHolder(binding.root, adapter) {

    fun bind(placeName: String) {
        binding.root.text = placeName
    }
}
