/*
 * Shows the basket's tabs as a nested horizontal-style list inside one outer list item.
 * BasketTabsListItem creates a TabsListViewHolder that fills an inner FastAdapter with one
 * BasketTabItem per tab. A later bind diffs in new tabs, taken from a TabsState payload when one
 * is present. An event hook wires every inner tab holder to a single relay, and the relay forwards
 * to whatever listener was set on the outer holder.
 */
package app.basket.items2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.basket.model2.BasketTab
import com.talvovan.app.databinding.ItemBasketTabsListBinding
import com.talvovan.client.R
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.binding.AbstractBindingItem
import com.mikepenz.fastadapter.binding.BindingViewHolder
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import com.mikepenz.fastadapter.listeners.CustomEventHook
import app.decoration.ItemSpacingDecoration
import app.adapter.diff.ServiceDiffCallback
import app.tabs.TabsState
import app.util.rootContext

class BasketTabsListItem(
    val tabs: List<BasketTab>
) : AbstractBindingItem<ItemBasketTabsListBinding>() {

    /**
     * Equal to the layout id, so every instance has the same identifier. The adapter treats it as
     * one slot whose content is the tab list.
     */
    override var identifier: Long = type.toLong()

    override val type: Int
        get() = R.id.itemBasketTabsListRoot

    override fun equals(other: Any?): Boolean {
        return other is BasketTabsListItem && other.tabs == tabs
    }

    override fun hashCode(): Int {
        return tabs.hashCode()
    }

    /**
     * The tabs known at creation fill the inner list straight away, before the first bind.
     */
    override fun getViewHolder(viewBinding: ItemBasketTabsListBinding) =
        TabsListViewHolder(viewBinding, tabs)

    override fun bindView(
        holder: BindingViewHolder<ItemBasketTabsListBinding>,
        payloads: List<Any>
    ) {
        super.bindView(holder, payloads)

        // Only the first payload is checked. A bind without a TabsState payload applies this
        // item's own tabs.
        val state = payloads.firstOrNull()

        // Diffing rather than replacing lets the inner adapter animate and rebind only the tabs
        // that changed.
        if (holder is TabsListViewHolder) {
            holder.updateTabs(if (state is TabsState) state.tabs else tabs)
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        ItemBasketTabsListBinding.inflate(inflater, parent, false)

    class TabsListViewHolder(
        binding: ItemBasketTabsListBinding,
        tabs: List<BasketTab>
    ): BindingViewHolder<ItemBasketTabsListBinding>(binding) {

        private val itemAdapter: ItemAdapter<BasketTabItem> = ItemAdapter()

        private val fastAdapter: FastAdapter<BasketTabItem>

        private var listener: BasketTabItem.PopupListener? = null

        // The item adapter is filled before FastAdapter wraps it. The event hook is added before
        // any inner holder is created, so every tab holder gets wired.
        init {
            itemAdapter.set(tabs.toPopupItems())
            binding.root.addItemDecoration(
                ItemSpacingDecoration(context = binding.rootContext)
                    .setBothEdgeSpace(R.dimen.margin_m)
                    .setSpaceBetweenStart(R.dimen.margin_s)
                    .setFirstAndLastSpace(R.dimen.margin_m)
            )
            fastAdapter = FastAdapter.with(itemAdapter)
            binding.root.adapter = fastAdapter

            fastAdapter.addEventHook(TabsPopupListener())
        }

        fun setPopupListener(listener: BasketTabItem.PopupListener) {
            this.listener = listener
        }

        // ServiceDiffCallback decides which tabs count as the same or as changed. Changed tabs may
        // be rebound with a payload, such as the ServiceChangePayload handled by BasketTabItem.
        fun updateTabs(tabs: List<BasketTab>) {
            FastAdapterDiffUtil.set(itemAdapter, tabs.toPopupItems(), ServiceDiffCallback())
        }

        // Wraps each tab in a new BasketTabItem. Identity across updates therefore depends on
        // BasketTabItem's identifier and the diff callback.
        private fun List<BasketTab>.toPopupItems(): List<BasketTabItem> {
            return map(::BasketTabItem)
        }

        // Hands every tab's popup events to the listener of this list
        private inner class TabsPopupListener : CustomEventHook<BasketTabItem>(), BasketTabItem.PopupListener {

            /**
             * Each inner tab holder reports to this relay instead of straight to the outer
             * listener. Replacing the outer listener later therefore needs no rewiring.
             */
            override fun attachEvent(view: View, viewHolder: RecyclerView.ViewHolder) {
                if (viewHolder is BasketTabItem.BasketTabViewHolder) {
                    viewHolder.setPopupListener(this)
                }
            }

            /**
             * Returning a non-null view makes FastAdapter call attachEvent for this holder. Other
             * holder types get null and are skipped.
             */
            override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
                return (viewHolder as? BasketTabItem.BasketTabViewHolder)?.itemView?.rootView
            }

            /**
             * Every callback reads the listener when it fires, and is dropped while none is set.
             */
            override fun onTabClicked(tab: BasketTab) {
                listener?.onTabClicked(tab)
            }

            override fun onTabRemoved(tab: BasketTab) {
                listener?.onTabRemoved(tab)
            }

            override fun onTabMenuSelected(tab: BasketTab, currentPosition: Int) {
                listener?.onTabMenuSelected(tab, currentPosition)
            }

            override fun onTabPositionChanged(tab: BasketTab, currentPosition: Int) {
                listener?.onTabPositionChanged(tab, currentPosition)
            }
        }
    }
}
