/*
 * Bottom sheet where a user picks a tip for an order's courier. Preset options arrive from the
 * presenter through showTips and a custom-amount card row through showTipCard, and both share one
 * list. Long-clicking a selectable tip selects it, and TipSelectionListener turns that into
 * setTipAmount; long-clicking a non-selectable tip or the card row instead calls
 * openCustomTipDialog or openAlviBex. The pay and close buttons forward to the presenter, which
 * drives progress, button text and closing back through TipDialogView.
 */
package com.talvovan.app.view.tipDialog

import com.mikepenz.fastadapter.adapters.ItemAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.basket.items2.CheckoutSelectorItem
import app.basket.model.CardModel
import app.decoration.ItemSpacingDecoration
import app.di3.PresenterDependencies
import app.tip.TipDialogView
import app.ui.bottomsheet.BottomSheetFragment
import com.talvovan.app.databinding.DialogCourierTipsBinding
import com.talvovan.client.R
import app.ui.insets.orZero
import delivery.change.DeliveryChangeItem
import delivery.change.DeliveryOption
import delivery.change.DeliveryOptionType
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.ISelectionListener
import app.di5.resolve
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.core.parameter.parametersOf
import androidx.appcompat.content.res.AppCompatResources
import ru.pridanor.core.data.model.responses.orders.OrderInfo
import com.mikepenz.fastadapter.select.SelectExtension
import com.mikepenz.fastadapter.select.getSelectExtension
import ui.itemdivider.SectionDividerDecoration

class TipDialog : BottomSheetFragment<DialogCourierTipsBinding>(), TipDialogView {
    override val title: String
        get() = "Tips"

    @InjectPresenter
    lateinit var presenter: TipPresenter

    @ProvidePresenter
    fun createPresenter(): TipPresenter {
        // The Koin parameters are the fragment tag and the order from arguments. The tag must be
        // set when the dialog is shown, or requireNotNull throws.
        return PresenterDependencies.TIP_PRESENTER.resolve {
            parametersOf(requireNotNull(tag), orderInfo)
        }
    }

    /**
     * Read once, on first use. The arguments must come from createArgs, because a missing or
     * non-OrderInfo value throws IllegalArgumentException naming the key.
     */
    private val orderInfo: OrderInfo by lazy {
        arguments?.get(ARG_ORDER_INFO) as? OrderInfo
            ?: throw IllegalArgumentException(ARG_ORDER_INFO)
    }

    private val tipItems = ItemAdapter<DeliveryChangeItem>()
    private val customTipItems = ItemAdapter<CheckoutSelectorItem>()

    /**
     * Tip rows come first and the card row after them, since the item adapters are listed in that
     * order.
     */
    private val adapter: FastAdapter<IItem<out RecyclerView.ViewHolder>> = FastAdapter.with(
        listOf(tipItems, customTipItems),
    )
    /**
     * At most one item is selected at a time, and selection happens on long click rather than on
     * tap.
     */
    private val selectionHelper: SelectExtension<IItem<out RecyclerView.ViewHolder>> =
        adapter.getSelectExtension().apply {
            isSelectable = true
            multiSelect = false
            selectOnLongClick = true
        }

    override fun showTips(tips: List<DeliveryOption>) {
        // Replaces all tip rows with one row per option and leaves the card row as it is.
        tipItems.setNewList(
            tips.map {
                DeliveryChangeItem(it)
            },
        )
        refreshSheet()
    }

    override fun showTipCard(tipCardState: CardModel) {
        // The card list holds exactly one row after this call.
        customTipItems.setNewList(listOf(CheckoutSelectorItem(tipCardState)))
        refreshSheet()
    }

    /**
     * Marks the CUSTOM option as selected, though it is not selectable. Deselecting first clears
     * the previous choice. Nothing happens if no CUSTOM option exists.
     */
    override fun showLoading() {
        tipItems
            .adapterItems
            .find { it.option.type == DeliveryOptionType.CUSTOM }
            ?.let {
                selectionHelper.deselect()
                selectionHelper.select(it, considerSelectableFlag = false)
            }
    }

    override fun showMessage(label: String, icon: Int?) {
        binding.payButton.apply {
            text = label
            setIcon(icon?.let { AppCompatResources.getDrawable(requireContext(), it) })
        }
    }

    override fun close() {
        closeSheet()
    }

    override fun setProgressVisible(isShow: Boolean) = with(binding) {
        // Content is made INVISIBLE rather than GONE, so it keeps its size while the progress
        // indicator shows.
        progress.isVisible = isShow
        groupContent.isInvisible = isShow
    }

    override fun onCollapsed() {
        // Collapsing the sheet is reported to the presenter as a dismissal.
        presenter.onDismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            closeButton.setOnClickListener(::onCloseClicked)
            payButton.setOnClickListener(::onSubmitClicked)
            bindDescription(this)
            recyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = this@TipDialog.adapter
                // No item animations run when rows are replaced or the selection changes.
                itemAnimator = null
                // Spacing is set per row layout id: tip rows get margin_s after each one and
                // margin_m at the list start, and the card row gets margin_m spacing.
                addItemDecoration(
                    ItemSpacingDecoration(context)
                        .addSpace(
                            R.id.itemDeliveryChangeRoot,
                            spaceBetweenEnd = R.dimen.margin_s,
                            startEdgeSpace = R.dimen.margin_m,
                        )
                        .addSpace(
                            R.id.itemBasketCheckoutRoot,
                            R.dimen.margin_m,
                            R.dimen.margin_m,
                        ),
                )

                // Dividers use bg_divider. isShowOnLastItem = false leaves the last tip row
                // without one, while the card row keeps the decoration's default.
                addItemDecoration(
                    SectionDividerDecoration()
                        .setDivider(
                            AppCompatResources.getDrawable(requireContext(), R.drawable.bg_divider),
                        )
                        .setItemDivider(R.id.itemDeliveryChangeRoot, isShowOnLastItem = false)
                        .setItemDivider(R.id.itemBasketCheckoutRoot),
                )
                // Returns true for non-selectable tip items and the card row. Any other item
                // returns false, so the event is not consumed here.
                this@TipDialog.adapter.onLongClickListener = onLongClickListener@{ _, _, item, _ ->
                    when (item) {
                        is DeliveryChangeItem -> {
                            if (!item.isSelectable) {
                                presenter.openCustomTipDialog()
                                return@onLongClickListener true
                            }
                        }
                        is CheckoutSelectorItem -> {
                            presenter.openAlviBex()
                            return@onLongClickListener true
                        }
                    }

                    return@onLongClickListener false
                }
            }
            selectionHelper.selectionListener = TipSelectionListener()
        }
    }

    private fun bindDescription(
        binding: DialogCourierTipsBinding,
    ) {
        // A missing courier or courier name becomes an empty string, which hides the description
        // and skips setting its text.
        val courierName = orderInfo.courier?.name.orEmpty()
        binding.desc.isVisible = courierName.isNotEmpty()
        if (courierName.isNotEmpty()) {
            binding.desc.text = getString(R.string.order_tip__desc, courierName)
        }
    }

    private fun onSubmitClicked(view: View) {
        presenter.onPayClick()
    }

    private fun onCloseClicked(view: View) {
        presenter.close()
    }

    override fun createBinding(inflater: LayoutInflater, parent: FrameLayout): DialogCourierTipsBinding {
        return DialogCourierTipsBinding.inflate(inflater, parent, false)
    }

    /**
     * Receives both select and deselect events from the select extension, and is inner so it can
     * reach presenter.
     */
    private inner class TipSelectionListener : ISelectionListener<IItem<out RecyclerView.ViewHolder>> {
        /**
         * Only selection of a selectable DeliveryChangeItem changes the tip. Deselection is
         * ignored.
         */
        override fun onSelectionChanged(item: IItem<out RecyclerView.ViewHolder>, selected: Boolean) {
            if (selected) {
                // If showLoading's forced selection of the non-selectable CUSTOM row is reported
                // here, it fails this check, so no tip amount is set.
                if (item.isSelectable) {
                    if (item is DeliveryChangeItem) {
                        presenter.setTipAmount(item.option.value.orZero())
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The bundle must become this dialog's arguments before orderInfo is first read. bundleOf
         * throws if OrderInfo is not a type a Bundle can hold.
         */
        fun createArgs(orderInfo: OrderInfo): Bundle {
            return bundleOf(
                ARG_ORDER_INFO to orderInfo,
            )
        }

        /**
         * Key under which createArgs stores the order and orderInfo reads it.
         */
        private const val ARG_ORDER_INFO = "TipDialog.ARG_ORDER_INFO"
    }
}
