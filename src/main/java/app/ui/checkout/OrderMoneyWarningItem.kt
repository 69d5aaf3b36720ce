/*
 * Static warning row that only supplies its layout and holder and binds nothing. Everything it
 * shows comes from the layout itself, so it neither reads nor reacts to the adapter's selection.
 */
package app.ui.checkout

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talvovan.client.R
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class OrderMoneyWarningItem : AbstractFlexibleItem<OrderMoneyWarningItem.OrderMoneyWarningHolder>() {

    override fun getLayoutRes(): Int = R.layout.item_order_money_warning

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ) = OrderMoneyWarningHolder(view, adapter)

    /**
     * Every instance is equal to every other, so the adapter treats any two of these rows as the
     * same item.
     */
    override fun equals(other: Any?) = other is OrderMoneyWarningItem

    /**
     * An empty bind is enough, because the row has no data or selection state to refresh.
     */
    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        holder: OrderMoneyWarningHolder,
        position: Int,
        payloads: MutableList<Any>?
    ) { }

    class OrderMoneyWarningHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ) : FlexibleViewHolder(view, adapter)
}
