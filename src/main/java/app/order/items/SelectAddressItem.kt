/*
 * Supplies a fixed list row, the select-address layout, for an order list. The item carries no
 * data, so binding does nothing and any two instances compare equal.
 */
package app.order.items

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talvovan.client.R
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class SelectAddressItem : AbstractFlexibleItem<SelectAddressItem.SelectAddressHolder>() {

    override fun getLayoutRes(): Int = R.layout.item_order_select_address

    /**
     * Any two SelectAddressItem instances are equal, because the item has no fields to tell them
     * apart.
     */
    override fun equals(other: Any?): Boolean = other is SelectAddressItem

    /**
     * Nothing to bind: the row's contents come entirely from its layout resource.
     */
    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
        holder: SelectAddressHolder,
        position: Int,
        payloads: List<Any>,
    ) { }

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
    ): SelectAddressHolder = SelectAddressHolder(view, adapter)

    class SelectAddressHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
    ) : FlexibleViewHolder(view, adapter)
}
