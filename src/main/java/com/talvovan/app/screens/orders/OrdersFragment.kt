/*
 * Shows the user's orders as a paged list inside a bottom sheet and passes taps and scroll events
 * to OrdersPresenter, which it obtains from the dependency resolver. The presenter sends
 * OrdersState back through render. Two item adapters feed one FastAdapter: the first holds the
 * header, order rows and empty placeholder, and the second holds only the progress footer.
 * onViewCreated wires the list, the scroll paging listener, the row tap and two button hooks.
 * Collapsing the sheet runs the presenter's back handling.
 */
package com.talvovan.app.screens.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DimenRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.bottomsheet.BottomSheetFragment
import com.talvovan.app.databinding.FragmentOrdersBinding
import com.talvovan.client.R
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import com.mikepenz.fastadapter.listeners.ClickEventHook
import com.mikepenz.fastadapter.scroll.EndlessRecyclerOnScrollListener
import app.decoration.ItemSpacingDecoration
import orders.di.OrdersDependencies
import app.di5.resolve
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import app.order.OrderItem
import orders.OrderItemEntry
import orders.OrdersEmptyItem
import orders.OrdersEmptyMarker
import orders.OrdersHeaderData
import orders.OrdersHeaderItem
import pagination.footer.PaginationProgressFooterItem
import app.ui.screen.OrderView
import app.ui.screen.OrdersState

class OrdersFragment :
    BottomSheetFragment<FragmentOrdersBinding>(),
    OrderView {

    @InjectPresenter
    lateinit var presenter: OrdersPresenter

    override val title: String
        get() = "OrdersScreen"

    /**
     * Header, order and empty rows, replaced by diffing on each Success.
     */
    private val itemsAdapter: ItemAdapter<IItem<out RecyclerView.ViewHolder>> = ItemAdapter()
    /**
     * Holds at most one progress footer, present only while Loading; the paging listener is also
     * given this adapter.
     */
    private val progressAdapter: ItemAdapter<IItem<out RecyclerView.ViewHolder>> = ItemAdapter()
    /**
     * itemsAdapter comes first, so the footer is placed below every row.
     */
    private val fastAdapter: FastAdapter<IItem<out RecyclerView.ViewHolder>> =
        FastAdapter.with(listOf(itemsAdapter, progressAdapter))

    @ProvidePresenter
    fun createPresenter(): OrdersPresenter =
        OrdersDependencies.PRESENTER.resolve()

    override fun createBinding(layoutInflater: LayoutInflater, container: FrameLayout): FragmentOrdersBinding {
        return FragmentOrdersBinding.inflate(layoutInflater, container, false)
    }

    /**
     * Called by the presenter for the back view and the empty placeholder's button; both end with
     * the sheet closing.
     */
    override fun resetView() {
        closeSheet()
    }

    /**
     * Failure shows the error view and hides the list; any other state shows the list, and Idle or
     * Loading keep the rows already shown.
     */
    override fun render(state: OrdersState) = with(binding) {
        error.isVisible = state is OrdersState.Failure
        list.isVisible = state !is OrdersState.Failure
        // Any state other than Loading clears the footer, so a Failure also removes it.
        if (state is OrdersState.Loading) {
            progressAdapter.setNewList(listOf(PaginationProgressFooterItem()))
        } else {
            progressAdapter.clear()
        }

        // Only Success changes the rows; FastAdapterDiffUtil.set compares old and new items, so
        // unchanged rows are kept.
        if (state is OrdersState.Success) {
            // The empty marker becomes the placeholder, header data becomes a header row, and an
            // order entry becomes an order row built from its data.
            val items = state.items.map {
                when (it) {
                    is OrdersEmptyMarker -> OrdersEmptyItem()
                    is OrdersHeaderData -> OrdersHeaderItem(it)
                    is OrderItemEntry -> OrderItem(it.data)
                }
            }
            FastAdapterDiffUtil.set(itemsAdapter, items)
        }
    }

    /**
     * Collapsing is handled as back: the presenter finishes the screen and may open the main
     * screen.
     */
    override fun onCollapsed() {
        presenter.onBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?): Unit = with(binding) {
        super.onViewCreated(view, savedInstanceState)
        // The back view runs onCreateOrderClick, which asks the presenter to close the sheet.
        back.setOnClickListener(::onCreateOrderClick)
        error.setOnReloadClickListener(::onReloadClick)
        // Must run before addPagingListener, which reads the layout manager set here and fails in
        // requireNotNull if it is missing.
        setupListCategory()
        addPagingListener(binding)

        // Returning true marks a tap on an order row as handled; taps on other rows return false.
        fastAdapter.onClickListener = { _, _, item, _ ->
            when (item) {
                is OrderItem -> presenter.onOrderClick(item.data).let { true }
                else -> false
            }
        }

        // The hooks bind to buttons inside rows, so taps on those buttons trigger their own
        // presenter actions.
        fastAdapter.addEventHook(EmptyItemClickListener())
        fastAdapter.addEventHook(OrderItemClickListener())
    }

    /**
     * Tapping the empty placeholder's shop button calls onRetryClick, which sets the presenter's
     * ratePending flag and closes the sheet.
     */
    private inner class EmptyItemClickListener : ClickEventHook<OrdersEmptyItem>() {

        override fun onClick(
            v: View,
            position: Int,
            fastAdapter: FastAdapter<OrdersEmptyItem>,
            item: OrdersEmptyItem
        ) {
            presenter.onRetryClick()
        }

        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            // The safe cast gives null for other view holders, so the hook attaches only to empty
            // rows.
            return (viewHolder as? OrdersEmptyItem.OrdersEmptyViewHolder)?.binding?.shopButton
        }
    }

    /**
     * An order row's button opens the rating screen for that order.
     */
    private inner class OrderItemClickListener : ClickEventHook<OrderItem>() {

        override fun onClick(v: View, position: Int, fastAdapter: FastAdapter<OrderItem>, item: OrderItem) {
            presenter.onOrderActionClick(item.data)
        }

        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            return (viewHolder as? OrderItem.ViewHolder)?.binding?.button
        }
    }

    /**
     * Gaps are keyed by row view id: the empty row gets side gaps only, the header gets a top gap
     * and side gaps, and an order row gets a larger top gap, a bottom gap and side gaps.
     */
    private fun FragmentOrdersBinding.setupListCategory() {
        list.setHasFixedSize(true)
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = fastAdapter
        list.addItemDecoration(
            ItemSpacingDecoration(list.context)
                .addSpacing(
                    id = R.id.itemOrdersEmpty,
                    start = R.dimen.margin_m,
                    end = R.dimen.margin_m
                )
                .addSpacing(
                    id = R.id.itemOrdersHeader,
                    top = R.dimen.margin_m,
                    start = R.dimen.margin_m,
                    end = R.dimen.margin_m
                )
                .addSpacing(
                    id = R.id.itemOrder,
                    top = R.dimen.margin_xxl,
                    bottom = R.dimen.margin_m,
                    start = R.dimen.margin_m,
                    end = R.dimen.margin_m
                )
        )
    }

    /** Gaps of one row type: top and bottom around each row, start and end at the sides. */
    private fun ItemSpacingDecoration.addSpacing(id: Int, @DimenRes top: Int = 0, @DimenRes bottom: Int = 0,
                                                 @DimenRes start: Int = 0, @DimenRes end: Int = 0) =
        addSpace(id, top, bottom, bottom, top, start, end, isUseDefault = false)

    /**
     * The listener observes the list's own layout manager and the footer adapter.
     */
    private fun addPagingListener(binding: FragmentOrdersBinding) {
        val llm = requireNotNull(binding.list.layoutManager)
        val listener = PagingListener(llm, this, progressAdapter)
        binding.list.addOnScrollListener(listener)
    }

    private fun onCreateOrderClick(view: View) {
        presenter.onNewOrderClick()
    }

    private fun onReloadClick(view: View) {
        presenter.onRefresh()
    }

    /**
     * A nested class rather than an inner one, so it reaches the presenter through the fragment it
     * is given.
     */
    class PagingListener(
        llm: RecyclerView.LayoutManager,
        private val fragment: OrdersFragment,
        adapter: ItemAdapter<IItem<out RecyclerView.ViewHolder>>
    ) : EndlessRecyclerOnScrollListener(llm, -1, adapter) {
        /**
         * The page number is not used, because the presenter takes the offset from its loaded
         * count.
         */
        override fun onLoadMore(currentPage: Int) {
            fragment.presenter.loadNextPage()
        }
    }
}
