/*
 * List row for the add-card entry in a flexible adapter. It uses a fixed layout and shows its
 * selection marker only while the adapter marks this row's position as selected. It holds no data
 * of its own.
 */
package app.ui.checkout

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.visibleOrGone
import com.talvovan.app.databinding.ItemAddCardBinding
import com.talvovan.client.R
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class AddCardItem : AbstractFlexibleItem<AddCardItem.AddCardHolder>() {

    override fun getLayoutRes(): Int = R.layout.item_add_card

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ) = AddCardHolder(view, adapter)

    /**
     * Every instance is equal to every other, so the adapter treats any two add-card rows as the
     * same item.
     */
    override fun equals(other: Any?) = other is AddCardItem

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        holder: AddCardHolder,
        position: Int,
        payloads: MutableList<Any>?
    ) {
        val binding = ItemAddCardBinding.bind(holder.itemView)

        // Selection is read from the adapter on every bind, so a reused row never keeps a marker
        // from another position.
        binding.selected.visibleOrGone = adapter.isSelected(position)
    }

    class AddCardHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ) : FlexibleViewHolder(view, adapter)
}
