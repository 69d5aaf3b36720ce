/*
 * Shows one order's details as a RecyclerView list driven by a Moxy presenter. The presenter is
 * resolved with the order id that createArgs stores in the arguments. It pushes OrderState values
 * into showState, which switches between progress, error and list, and on success turns each data
 * model into a list item and diffs it into the adapter. onViewCreated sets up the Glide request
 * manager the success items need, the spacing and divider decorations keyed by row view ids, and
 * the click hooks. Taps and long presses on rows lead back to presenter calls, which answer
 * through the OrderView callbacks.
 */
package com.talvovan.app.screens.order.info

import com.mikepenz.fastadapter.adapters.ItemAdapter
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.annotation.DimenRes
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.bottomsheet.BaseFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.talvovan.app.databinding.FragmentOrderInfo2Binding
import com.talvovan.app.databinding.ItemOrderCancelBinding
import com.talvovan.app.databinding.ItemOrderCourierBinding
import com.talvovan.app.databinding.ItemOrderHeaderBinding
import com.talvovan.app.databinding.ItemOrderRateBinding
import com.talvovan.app.databinding.ItemOrderRepeatBinding
import com.talvovan.app.databinding.ItemSupportBinding
import com.talvovan.client.R
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import app.decoration.ItemSpacingDecoration
import app.order.di.OrderInjectors
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import ui.itemdivider.SectionDividerDecoration
import androidx.appcompat.content.res.AppCompatResources
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.FastAdapter
import app.di5.resolve
import com.mikepenz.fastadapter.listeners.CustomEventHook
import com.mikepenz.fastadapter.listeners.ClickEventHook
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import app.order3.CourierItem
import app.order3.CourierItemData
import app.order3.DividerItem
import app.order3.EmptyOrderItem
import app.order3.GuestCountItem
import app.order3.GuestCountItemData
import app.order3.InfoModel
import app.order3.OrderCancelItem
import app.order3.OrderHeaderData
import app.order3.OrderHeaderItem
import app.order3.OrderInfoItem
import app.order3.PlaceHeaderItem
import app.order3.PlaceHeaderItemData
import app.order3.ProductItem
import app.order3.ProductItemData
import app.order3.RateItem
import app.order3.RateModel
import app.order3.ReceiptItem
import app.order3.RepeatItem
import app.order3.SpacerItem
import app.order3.SpacerOrderItem
import app.order3.SubtotalItem
import app.order3.SubtotalItemData
import app.basket.repeat.OrderState
import app.basket.repeat.OrderView
import org.koin.core.parameter.parametersOf
import app.order.state.findOrderInfoRelay
import app.support.SupportItem
import app.util.applyBottomRoundOutline

/**
 * Implements OrderView so the presenter can switch the screen state, open the dialer and launch
 * intents through this fragment.
 */
class OrderInfoFragment : BaseFragment(), OrderView {
    /**
     * Set by the generated binder with the instance createPresenter returns; every click hook and
     * listener below calls through it.
     */
    @InjectPresenter
    lateinit var presenter: OrderInfoPresenter

    override val title: String
        get() = "OrderScreen"

    /**
     * The binding delegate is bound to the fragment's view, so it is read only from onViewCreated
     * and later view callbacks.
     */
    private val binding by viewBinding<FragmentOrderInfo2Binding>()

    /**
     * The single source of rows: showState replaces its content, and fastAdapter wraps it for the
     * list and the click hooks.
     */
    private val itemAdapter = ItemAdapter<IItem<out RecyclerView.ViewHolder>>()
    private val fastAdapter = FastAdapter.with(itemAdapter)

    /**
     * Set in onViewCreated from the view's context and handed to CourierItem and ProductItem for
     * image loading, so it must be set before a Success state is mapped.
     */
    private lateinit var requestManager: RequestManager

    @ProvidePresenter
    fun createPresenter(): OrderInfoPresenter {
        // Resolves the presenter with two parameters in this order: the order id and the order
        // info relay. The id must be a String under ARGS_ORDER_ID, as createArgs writes it; a
        // missing or non-String value fails requireNotNull, with the key as the message.
        return OrderInjectors.PRESENTER.resolve(
            parameters = {
                parametersOf(
                    requireNotNull(arguments?.get(ARGS_ORDER_ID) as? String) { ARGS_ORDER_ID },
                    findOrderInfoRelay()
                )
            }
        )
    }

    override fun getLayoutId(): Int = R.layout.fragment_order_info2

    override fun showPhone(phone: String) {
        // ACTION_DIAL only opens the dialer with the number filled in under the tel scheme; it
        // does not place the call.
        startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null)))
    }

    override fun openIntent(intent: Intent) {
        startActivity(intent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requestManager = Glide.with(binding.root.context)

        // The reload button of the error view asks the presenter to load the order again.
        binding.error.setOnReloadClickListener { presenter.refreshOrder() }

        with(binding.list) {
            applyBottomRoundOutline()

            // Only the top padding changes, to margin_xl; the other three sides keep their current
            // values.
            setPadding(paddingLeft, resources.getDimensionPixelSize(R.dimen.margin_xl), paddingRight, paddingBottom)

            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = fastAdapter

            setupSpacing()
            setupDividers()
        }

        // Installs long-click handling and the per-view click hooks on the adapter that the list
        // uses.
        fastAdapter.setupAdapter()
    }

    override fun showState(state: OrderState) {
        // Progress shows only for Loading, error only for Error, and the list only for Success;
        // the top line is hidden just for Loading.
        binding.progress.isVisible = state is OrderState.Loading
        binding.error.isVisible = state is OrderState.Error
        binding.topLine.isVisible = state !is OrderState.Loading
        binding.list.isVisible = state is OrderState.Success

        // Loading and Error leave the previous items in the adapter; they are only hidden.
        if (state is OrderState.Success) {
            // The when has no else branch, so it compiles only because these cases cover every
            // subtype of the element type. Pairing is by type, not by name: a SpacerItem yields a
            // ReceiptItem, a DividerItem a RepeatItem, a SpacerOrderItem an OrderCancelItem and an
            // EmptyOrderItem a SupportItem.
            val items = state.itemDataList.map { data ->
                when (data) {
                    is OrderHeaderData -> OrderHeaderItem(data)
                    is RateModel -> RateItem(data)
                    is SpacerItem -> ReceiptItem()
                    is CourierItemData -> CourierItem(data, requestManager)
                    is DividerItem -> RepeatItem()
                    is InfoModel -> OrderInfoItem(data)
                    is PlaceHeaderItemData -> PlaceHeaderItem(data)
                    is ProductItemData -> ProductItem(data, requestManager)
                    is GuestCountItemData -> GuestCountItem(data)
                    is SubtotalItemData -> SubtotalItem(data)
                    is SpacerOrderItem -> OrderCancelItem()
                    is EmptyOrderItem -> SupportItem()
                }
            }

            // Diffs the new list against the adapter's current items and applies only the changes
            // instead of replacing every row.
            FastAdapterDiffUtil.set(itemAdapter, items)
        }
    }

    private fun FastAdapter<IItem<out RecyclerView.ViewHolder>>.setupAdapter() {
        with(this) {
            // The handler label lets the else branch return false from the lambda itself, so a
            // long press on any row other than a receipt or place header is left unconsumed.
            onLongClickListener = handler@{ _, _, item, _ ->
                when (item) {
                    is ReceiptItem -> presenter.loadReceipt()
                    is PlaceHeaderItem -> presenter.openPlace(item.data.id)
                    else -> return@handler false
                }

                // Reached only after one of the two presenter calls, marking the long press as
                // handled.
                true
            }

            // Each hook claims its view only in holders of its own item type; for every other
            // holder its onBind returns null through the safe cast.
            addEventHooks(
                listOf(
                    HeaderClickEvent(),
                    RateClickEvent(),
                    CourierClickEvent(),
                    RepeatClickEvent(),
                    CancelClickEvent(),
                    SupportClickEvent()
                )
            )
        }
    }

    /**
     * Registers one spacing rule per row type, keyed by the ids the items use as view types. A
     * zero resource means "not given" and falls back: for the rate row, topSpacing margin_n,
     * bottomSpacing margin_l and both edges margin_l give spaceOnFirst margin_l, spaceOnLast
     * margin_l, spaceBetweenEnd margin_l and spaceBetweenStart margin_n. Receipt and support rows
     * pass hasBothEdges = false, which turns isUseDefault off.
     */
    private fun RecyclerView.setupSpacing() {
        addItemDecoration(
            ItemSpacingDecoration(context)
                .setBothEdgeSpace(R.dimen.margin_m)
                .addSpacing(
                    R.id.itemOrderHeader,
                    bottomSpacing = R.dimen.margin_l,
                    hasTopEdge = R.dimen.margin_l,
                    hasBottomEdge = R.dimen.margin_l
                )
                .addSpacing(
                    R.id.itemOrderRate,
                    topSpacing = R.dimen.margin_n,
                    bottomSpacing = R.dimen.margin_l,
                    hasTopEdge = R.dimen.margin_l,
                    hasBottomEdge = R.dimen.margin_l
                )
                .addSpacing(R.id.itemOrderReceipt, hasBothEdges = false)
                .addSpacing(R.id.itemOrderCourier, topSpacing = R.dimen.margin_m, bottomSpacing = R.dimen.margin_m)
                .addSpacing(R.id.itemOrderRepeat, topSpacing = R.dimen.margin_m, bottomSpacing = R.dimen.margin_m)
                .addSpacing(
                    R.id.itemOrderInfo,
                    topSpacing = R.dimen.margin_l,
                    bottomSpacing = R.dimen.margin_n
                )
                .addSpacing(R.id.itemOrderPlaceHeader, topSpacing = R.dimen.margin_l, bottomSpacing = R.dimen.margin_l)
                .addSpacing(R.id.itemOrderProduct, bottomSpacing = R.dimen.margin_l, betweenSpacing = R.dimen.margin_l)
                .addSpacing(R.id.itemOrderGuestCount, topSpacing = R.dimen.margin_l, bottomSpacing = R.dimen.margin_l)
                .addSpacing(
                    R.id.itemOrderSubtotal,
                    topSpacing = R.dimen.margin_l,
                    bottomSpacing = R.dimen.margin_l,
                    betweenSpacing = R.dimen.margin_n
                )
                .addSpacing(R.id.itemOrderCancel, topSpacing = R.dimen.margin_m, bottomSpacing = R.dimen.margin_m)
                .addSpacing(R.id.itemSupport, hasBothEdges = false)
        )
    }

    private fun RecyclerView.setupDividers() {
        // Product and subtotal rows get no divider after their last row. Place header, cancel and
        // support rows get no divider rule here. The divider drawable is loaded with
        // requireContext(), so this has to run while the fragment is attached.
        addItemDecoration(
            SectionDividerDecoration()
                .setDivider(AppCompatResources.getDrawable(requireContext(), R.drawable.bg_divider))
                .addSectionDivider(R.id.itemOrderHeader, hideNextOnFirst = listOf(R.id.itemOrderRate))
                .addSectionDivider(R.id.itemOrderRate)
                .addSectionDivider(R.id.itemOrderReceipt)
                .addSectionDivider(R.id.itemOrderCourier)
                .addSectionDivider(R.id.itemOrderRepeat)
                .addSectionDivider(R.id.itemOrderInfo)
                .addSectionDivider(R.id.itemOrderProduct, drawBottom = false)
                .addSectionDivider(R.id.itemOrderGuestCount)
                .addSectionDivider(R.id.itemOrderSubtotal, drawBottom = false)
        )
    }

    /** Spacing of one row type: top before the first row, bottom after the last, between the rows. */
    private fun ItemSpacingDecoration.addSpacing(
        viewType: Int, @DimenRes topSpacing: Int = 0, @DimenRes bottomSpacing: Int = 0,
        @DimenRes betweenSpacing: Int = 0, @DimenRes hasTopEdge: Int = 0, @DimenRes hasBottomEdge: Int = 0,
        hasBothEdges: Boolean = true
    ) = addSpace(
        viewType, spaceOnFirst = if (hasTopEdge != 0) hasTopEdge else topSpacing,
        spaceOnLast = if (hasBottomEdge != 0) hasBottomEdge else bottomSpacing,
        spaceBetweenEnd = if (betweenSpacing != 0) betweenSpacing else bottomSpacing,
        spaceBetweenStart = topSpacing, isUseDefault = hasBothEdges
    )

    /**
     * Maps the shorter names onto the decoration's options: drawBottom becomes isShowOnLastItem
     * and hideNextOnFirst becomes excludeNextViewTypes.
     */
    private fun SectionDividerDecoration.addSectionDivider(
        viewType: Int, drawBottom: Boolean = true, hideNextOnFirst: List<Int> = emptyList()
    ) = setItemDivider(viewType, isShowOnLastItem = drawBottom, excludeNextViewTypes = hideNextOnFirst)

    private inner class HeaderClickEvent : ClickEventHook<OrderHeaderItem>() {
        override fun onClick(v: View, position: Int, fastAdapter: FastAdapter<OrderHeaderItem>, item: OrderHeaderItem) {
            // The tapped header's own action is handed to the presenter unchanged, so what the
            // call view does depends on the header data.
            presenter.handleEvent(item.headerData.action)
        }

        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            // The binding cast assumes every OrderHeaderViewHolder carries an
            // ItemOrderHeaderBinding; only its call view receives the click.
            return (viewHolder as? OrderHeaderItem.OrderHeaderViewHolder)
                ?.binding
                ?.let {
                    (it as ItemOrderHeaderBinding).call
                }
        }
    }

    /**
     * Rather than wiring one click target, it sets itself as the rate holder's listener, so the
     * holder reports its taps through the two callbacks below.
     */
    private inner class RateClickEvent : CustomEventHook<RateItem>(), RateItem.RateActionListener {
        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            return (viewHolder as? RateItem.RateViewHolder)
                ?.binding
                ?.let {
                    (it as ItemOrderRateBinding).root
                }
        }

        /**
         * Holders of other types are skipped by the safe cast, so the listener only goes onto rate
         * rows.
         */
        override fun attachEvent(view: View, viewHolder: RecyclerView.ViewHolder) {
            (viewHolder as? RateItem.RateViewHolder)?.setListener(this)
        }

        /**
         * A rate tap opens the order route, while the not-delivered tap goes to support.
         */
        override fun onRateClick() {
            presenter.openOrderRoute()
        }

        override fun onNotDeliveredClick() {
            presenter.onSupportClick()
        }
    }

    private inner class CourierClickEvent : ClickEventHook<CourierItem>() {
        override fun onClick(v: View, position: Int, fastAdapter: FastAdapter<CourierItem>, item: CourierItem) {
            // Only the tip view of a courier row is wired; the tap ignores which item it came
            // from.
            presenter.sendTip()
        }

        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            return (viewHolder as? CourierItem.CourierViewHolder)
                ?.binding
                ?.let {
                    (it as ItemOrderCourierBinding).tip
                }
        }
    }

    private inner class RepeatClickEvent : ClickEventHook<RepeatItem>() {
        override fun onClick(v: View, position: Int, fastAdapter: FastAdapter<RepeatItem>, item: RepeatItem) {
            // Only the repeat button is clickable; it asks the presenter for the repeat dialog.
            presenter.showRepeatDialog()
        }

        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            return (viewHolder as? RepeatItem.RepeatViewHolder)
                ?.binding
                ?.let {
                    (it as ItemOrderRepeatBinding).repeatButton
                }
        }
    }

    private inner class CancelClickEvent : ClickEventHook<OrderCancelItem>() {
        override fun onClick(v: View, position: Int, fastAdapter: FastAdapter<OrderCancelItem>, item: OrderCancelItem) {
            // Only the cancel button is wired; the presenter shows the cancel dialog before
            // anything else happens.
            presenter.showCancelDialog()
        }

        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            return (viewHolder as? OrderCancelItem.OrderCancelViewHolder)
                ?.binding
                ?.let {
                    (it as ItemOrderCancelBinding).button
                }
        }
    }

    private inner class SupportClickEvent : ClickEventHook<SupportItem>() {
        override fun onClick(v: View, position: Int, fastAdapter: FastAdapter<SupportItem>, item: SupportItem) {
            // Only the support row's button opens order help; the rest of the row is not wired.
            presenter.openOrderHelp()
        }

        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            return (viewHolder as? SupportItem.SupportViewHolder)
                ?.binding
                ?.let {
                    (it as ItemSupportBinding).button
                }
        }
    }

    companion object {
        /**
         * The key is prefixed with the class name; createArgs writes it and createPresenter reads
         * it.
         */
        private const val ARGS_ORDER_ID: String = "OrderInfoFragment.ARGS_ORDER_ID"

        /**
         * Arguments for a new instance; a fragment without them fails in createPresenter.
         */
        fun createArgs(orderId: String): Bundle {
            return bundleOf(
                ARGS_ORDER_ID to orderId
            )
        }
    }
}
