/*
 * Shows a single row that holds a horizontal nested list of the additions not yet selected. The
 * outer item keeps the full list. Each bind filters out the selected additions and replaces the
 * inner adapter's data with BasketAdditionItem rows. Each holder sets up its inner layout manager,
 * spacing decoration and adapter once. A tap on an inner row passes that row's model to
 * onItemPressed.
 */
package app.basket.items

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.basket.ui.BasketAdditionModel
import app.decoration.ItemSpacingDecoration
import com.talvovan.app.databinding.ItemBasketAddToOrderBinding
import com.talvovan.client.R
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class BasketAdditionsItem(
    private val additions: List<BasketAdditionModel>,
    private val onItemPressed: (BasketAdditionModel) -> Unit
) : AbstractFlexibleItem<BasketAdditionsItem.AdditionsViewHolder>() {

    class AdditionsViewHolder(
        binding: ItemBasketAddToOrderBinding,
        recyclerAdapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
        onItemPressed: (BasketAdditionModel) -> Unit
    ) : FlexibleViewHolder(binding.root, recyclerAdapter) {
        /**
         * The lambda uses adapter, which is declared below it, but it only runs on a click, after
         * construction has finished. The position indexes the inner adapter, and if no item is
         * found there nothing is called.
         */
        private val clickListener = ItemClickListener { position ->
            adapter.getItem(position)?.addition?.let(onItemPressed)
        }
        private val adapter: FlexibleAdapter<BasketAdditionItem> = FlexibleAdapter(emptyList(), clickListener)

        /**
         * Runs once per holder, so the inner list is not set up again on each bind.
         */
        init {
            binding.addToOrderList.layoutManager = LinearLayoutManager(binding.addToOrderList.context, RecyclerView.HORIZONTAL, false)
            binding.addToOrderList.addItemDecoration(ItemSpacingDecoration(binding.addToOrderList.context)
                .setBothEdgeSpace(R.dimen.addition_vertical_space)
                .setSpaceBetweenEnd(R.dimen.addition_space_between)
                .setFirstAndLastSpace(R.dimen.addition_first_and_last_space))
            binding.addToOrderList.adapter = adapter
        }

        /**
         * Selected additions are dropped before mapping. For example, three additions with one
         * selected give two rows. updateDataSet replaces the whole inner list on every bind.
         */
        fun updateAdditions(additions: List<BasketAdditionModel>) {
            adapter.updateDataSet(
                additions
                    .filterNot(BasketAdditionModel::isSelected)
                    .map { BasketAdditionItem(it) }
            )
        }
    }

    override fun getLayoutRes() = R.layout.item_basket_add_to_order

    override fun equals(other: Any?): Boolean {
        // Equal when the other item holds the same additions in the same order.
        return other is BasketAdditionsItem && other.additions == additions
    }

    override fun hashCode(): Int {
        return additions.hashCode()
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
        holder: AdditionsViewHolder,
        position: Int,
        payloads: List<Any>?
    ) {
        holder.updateAdditions(additions)
    }

    /**
     * Each holder gets the outer item's onItemPressed at creation, so taps on the inner list reach
     * that callback.
     */
    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): AdditionsViewHolder {
        val itemBinding = ItemBasketAddToOrderBinding.bind(view)
        return AdditionsViewHolder(itemBinding, adapter, onItemPressed)
    }
}
