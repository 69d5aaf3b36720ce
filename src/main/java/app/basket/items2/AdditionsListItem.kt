/*
 * Shows a list of basket additions as one row that hosts its own RecyclerView. The item supplies
 * its own holder type, AdditionsListHolder, which builds an inner FastAdapter once. On each bind
 * the outer item hands its additions to that holder, which wraps them in AdditionItem rows and
 * diffs them into the inner adapter.
 */
package app.basket.items2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.basket.ui.BasketAdditionModel
import app.decoration.ItemSpacingDecoration
import com.talvovan.app.databinding.ItemBasketAdditionsListBinding
import com.talvovan.client.R
import com.bumptech.glide.RequestManager
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.binding.AbstractBindingItem
import com.mikepenz.fastadapter.binding.BindingViewHolder
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil

class AdditionsListItem(
    private val additions: List<BasketAdditionModel>,
    private val requestManager: RequestManager
) : AbstractBindingItem<ItemBasketAdditionsListBinding>() {
    /**
     * Sum of each addition's hashCode, computed as an Int before widening, so order does not
     * matter: additions hashing to 3 and 5 give 8 in either order, and an empty list gives 0.
     */
    override var identifier: Long = additions.map {
        it.hashCode()
    }.sum()
        .toLong()

    override val type: Int
        get() = R.id.addToOrderList

    override fun bindView(
        holder: BindingViewHolder<ItemBasketAdditionsListBinding>,
        payloads: List<Any>
    ) {
        super.bindView(holder, payloads)
        // Only AdditionsListHolder owns the inner adapter, so additions are handed over only to a
        // holder built by getViewHolder.
        if (holder is AdditionsListHolder)
            holder.setAdditions(additions)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ) = ItemBasketAdditionsListBinding.inflate(inflater, parent, false)

    override fun getViewHolder(viewBinding: ItemBasketAdditionsListBinding): BindingViewHolder<ItemBasketAdditionsListBinding> =
        AdditionsListHolder(viewBinding, requestManager)

    class AdditionsListHolder(
        binding: ItemBasketAdditionsListBinding,
        private val requestManager: RequestManager
    ) : BindingViewHolder<ItemBasketAdditionsListBinding>(binding) {
        // Created once per holder and reused across binds, so rebinding with new additions only
        // diffs rows instead of replacing the adapter.
        private val itemAdapter: ItemAdapter<AdditionItem> = ItemAdapter()
        private val fastAdapter: FastAdapter<AdditionItem> = FastAdapter.with(itemAdapter)

        init {
            binding.list.adapter = fastAdapter
            binding.list.addItemDecoration(
                ItemSpacingDecoration(binding.root.context)
                    .setStartEdgeSpace(R.dimen.margin_m)
                    .setEndEdgeSpace(R.dimen.margin_l)
                    .setFirstAndLastSpace(R.dimen.margin_m)
                    .setSpaceBetweenEnd(R.dimen.margin_sn)
            )
        }

        fun setOnItemClickListener(callback: (BasketAdditionModel) -> Unit) {
            // Returning true marks the click as consumed by this listener.
            fastAdapter.onClickListener = { _, _, item: AdditionItem, _ ->
                callback(item.addition)
                true
            }
        }

        fun setAdditions(additions: List<BasketAdditionModel>) {
            val items = additions.map {
                AdditionItem(it, requestManager)
            }
            // FastAdapterDiffUtil compares the new rows with the current ones by identifier, so an
            // unchanged addition keeps its row.
            FastAdapterDiffUtil.set(itemAdapter, items)
        }
    }
}
