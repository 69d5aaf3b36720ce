/*
 * Drives the create-transfer screen as a Moxy view. Its presenter is resolved with the fragment's
 * arguments and pushes state into the view methods, which fill one FlexibleAdapter list of order
 * rows. User input goes back to the presenter in two ways: through callbacks inside the phone,
 * comment and promo rows, and through onItemClick, which maps the tapped row type to a presenter
 * action. showDeliveryDetails and showOrderSummary clear and rebuild the whole list. showPromo and
 * showTimeSlot only patch a row that already exists, so they do nothing until a full build has
 * added that row.
 */
package com.talvovan.app.screens.newtransfer

import app.order.analytics.CreateOrderAnalytics
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.bottomsheet.BaseFragment
import app.transfer.VisibilityState
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.talvovan.app.databinding.FragmentCreateTransferBinding
import com.talvovan.client.R
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration as DividerBuilder
import app.delivery.DeliveryTimeView
import app.di3.PresenterDependencies
import app.ui.setVisibleOrGone
import app.di5.resolve
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import app.navigation2.Activatable
import app.order.items.AddressHintItem
import app.order.items.AddressHintOtherItem
import app.order.items.CreateTimeItem
import app.order.items.DeliveryAddressItem
import app.order.items.DeliveryPriceItem
import app.order.items.FromAddressItem
import app.order.items.PhoneItem
import app.order.items.PromocodeItem
import app.order.items.RequiredWhereFromItem
import app.order.items.RequiredWhereToItem
import app.order.items.SelectAddressItem
import app.order.items.ToAddressItem
import org.koin.core.parameter.parametersOf
import ru.pridanor.core.data.createtransferrepository.model.TransferRepeatInfo
import ru.pridanor.core.data.model.responses.orders.Delivery
import ru.pridanor.core.data.model.responses.orders.verifiy.TimeSlot
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import app.ui.gone
import app.ui.hide
import app.ui.visible
import java.math.BigDecimal

/**
 * Acts as the presenter's view, as the adapter's click listener and as an Activatable whose
 * isActive answer closes the screen.
 */
class CreateTransferFragment : BaseFragment(), DeliveryTimeView, FlexibleAdapter.OnItemClickListener, Activatable {

    companion object {
        private const val EXTRA_PLACE_ID = "extra_place_id"
        private const val EXTRA_INSTRUCTIONS = "extra_instructions"
        private const val EXTRA_USER_COMMENT = "extra_user_comment"
        private const val EXTRA_REPEAT_INFO = "extra_repeat_info"

        /**
         * Packs the four optional values into the arguments bundle. Nulls are stored as they are,
         * and placeId and providePresenter later read them back as null.
         */
        fun newInstance(
            placeId: String?,
            instructions: ArrayList<String>?,
            userComment: String?,
            repeatInfo: TransferRepeatInfo?
        ) = CreateTransferFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_PLACE_ID, placeId)
                putStringArrayList(EXTRA_INSTRUCTIONS, instructions)
                putString(EXTRA_USER_COMMENT, userComment)
                putParcelable(EXTRA_REPEAT_INFO, repeatInfo)

            }
        }

    }

    @InjectPresenter
    lateinit var presenter: CreateTransferPresenter
    /**
     * BIND attaches to the layout already inflated from getLayoutId rather than inflating a new
     * one, so the binding is usable only once the view exists.
     */
    private val binding by viewBinding(
        FragmentCreateTransferBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )

    /**
     * Evaluated once on first access. The safe cast yields null when the key is missing or holds a
     * non-String value.
     */
    private val placeId: String? by lazy { arguments?.get(EXTRA_PLACE_ID) as? String }

    override val title: String get() = CreateOrderAnalytics.screenNameFor(placeId)

    /**
     * Created with the fragment instance and an empty list, so it lives as long as the fragment.
     * setupViews attaches it to the RecyclerView each time the view is built.
     */
    private val adapter = FlexibleAdapter<IFlexible<*>>(
        emptyList(),
        this,
        true
    )

    override fun getLayoutId(): Int = R.layout.fragment_create_transfer

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        binding.apply {

            toolbar.apply {
                setNavigationIcon(R.drawable.ic_arrow_back_legacy)
                setNavigationOnClickListener { onBackClicked() }
            }

            rvCreateTransfer.apply {
                layoutManager = LinearLayoutManager(requireContext())
                // Declares that adapter changes do not alter the RecyclerView's own size, which
                // lets it skip relayout of the parent on item updates.
                setHasFixedSize(true)
                adapter = this@CreateTransferFragment.adapter

                // Draws dividers only around rows of the promocode layout type, including the
                // outer edges.
                addItemDecoration(
                    DividerBuilder(requireContext())
                        .addItemViewType(R.layout.item_order_create_promocode)
                        .withEdge(true)
                )

            }

            noInternet.retryButton.apply {
                setOnClickListener { onRetryClicked() }
            }

            btContinue.apply {
                setOnClickListener { onContinueClicked() }
            }

        }
    }

    private fun onBackClicked() {
        isActive()
    }

    private fun onRetryClicked() {
        presenter.reloadOrder()
    }

    private fun onContinueClicked() {
        presenter.onCheckoutClicked()
    }

    /**
     * Every close path comes here: the toolbar navigation icon, the home menu item and callers
     * that use the Activatable interface. It asks the presenter to close and always reports the
     * event as handled.
     */
    override fun isActive(): Boolean {
        presenter.onCloseClicked()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home item goes to the same close path as the toolbar icon; any other item falls
        // through to the default handling.
        return if (item.itemId == android.R.id.home) {
            isActive()
            return true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun closeScreen() {
        binding.rvCreateTransfer.gone()
        binding.noInternet.root.visible()
    }

    /**
     * Resolves the string resource on the spot, so it needs the fragment to be attached to a
     * context.
     */
    override fun setTitle(@StringRes titleRes: Int) {
        binding.toolbar.title = getString(titleRes)
    }

    override fun showDeliveryDetails(
        currentSelectedTime: TimeSlot?,
        currentSelectedTimeGroupName: String?,
        orderPrice: BigDecimal,
        finalPrice: BigDecimal,
        orderDeliveryPrice: BigDecimal,
        orderDeliveryFreePrice: BigDecimal,
        orderDiscount: BigDecimal,
        deliveryAlwaysPaid: Boolean,
        deliveryTo: Delivery?,
        deliveryComment: String
    ) {
        // Clears and refills the list, so this row order is exactly what the user sees: address or
        // placeholder, phone, courier comment, time, promo, price.
        binding.rvCreateTransfer.visible()

        adapter.clear()
        // With no destination, a placeholder row is shown instead. Both rows route to
        // onToAddressClicked in onItemClick.
        if (deliveryTo == null) adapter.addItem(SelectAddressItem())
        else adapter.addItem(
            DeliveryAddressItem(
                R.string.delivery_address,
                deliveryTo,
                true
            )
        )

        // Without a destination the phone row starts empty. Edits still reach the presenter as the
        // recipient phone.
        adapter.addItem(
            PhoneItem(deliveryTo?.phone ?: "") { phone, _ -> presenter.setRecipientPhone(phone) }
        )

        // A null comment from the row is turned into an empty string before it reaches the
        // presenter.
        adapter.addItem(AddressHintItem(deliveryComment) { presenter.setCourierComment(it.orEmpty()) })
        adapter.addItem(CreateTimeItem(buildTimeSlotLabel(currentSelectedTimeGroupName, currentSelectedTime)))
        adapter.addItem(PromocodeItem(onRemoveClick = { presenter.onPromoCodeApplied(it) }))
        adapter.addItem(
            DeliveryPriceItem(
                finalPrice,
                orderDiscount,
                orderPrice,
                false,
                getString(R.string.promocode_discount)
            )
        )
    }

    // "asap" slots show only the time, other slots are prefixed with their group name
    private fun buildTimeSlotLabel(
        currentSelectedTimeGroupName: String?,
        currentSelectedTime: TimeSlot?
    ): String? {
        // Returns null when there is no slot or the slot key is null. Example: key "asap" with
        // time "15:00" gives "15:00"; any other key with group "Today" gives "Today, 15:00".
        return currentSelectedTime?.key?.let {
            if (it == "asap") {
                currentSelectedTime.time
            } else {
                "${currentSelectedTimeGroupName}, ${currentSelectedTime.time}"
            }
        }
    }

    override fun showOrderSummary(
        currentSelectedTime: TimeSlot?,
        currentSelectedTimeGroupName: String?,
        orderPrice: BigDecimal,
        finalPrice: BigDecimal,
        orderDeliveryPrice: BigDecimal,
        orderDiscount: BigDecimal,
        orderDeliveryFreePrice: BigDecimal,
        deliveryAlwaysPaid: Boolean,
        deliveryTo: Delivery?,
        deliveryFrom: Delivery?,
        deliveryToComment: String,
        deliveryFromComment: String
    ) {
        binding.rvCreateTransfer.visible()

        // Builds the list in stages. A missing origin stops after its placeholder, and a missing
        // destination stops after the origin rows, so time, promo and price rows appear only when
        // both addresses are set.
        adapter.clear()
        if (deliveryFrom == null) adapter.addItem(RequiredWhereFromItem())
        else {

            adapter.addItem(FromAddressItem(deliveryFrom))

            // The sender phone row shows the origin's phone, or empty text when it has none.
            adapter.addItem(
                PhoneItem(deliveryFrom.phone ?: "") { phone, _ ->
                    presenter.setSenderPhone(
                        phone
                    )
                }
            )

            // Unlike the destination comment row, this row's text goes to setDeliveryComment
            // rather than setCourierComment.
            adapter.addItem(AddressHintOtherItem(deliveryFromComment) { comment ->
                presenter.setDeliveryComment(
                    comment.orEmpty()
                )
            })

            if (deliveryTo == null) adapter.addItem(RequiredWhereToItem())
            else {
                adapter.addItem(ToAddressItem(deliveryTo))

                adapter.addItem(PhoneItem(deliveryTo.phone ?: "") { phone, _ ->
                    presenter.setRecipientPhone(
                        phone
                    )
                })

                adapter.addItem(AddressHintItem(deliveryToComment) { presenter.setCourierComment(it.orEmpty()) })

                adapter.addItem(
                    CreateTimeItem(
                        buildTimeSlotLabel(
                            currentSelectedTimeGroupName,
                            currentSelectedTime
                        )
                    )
                )
                adapter.addItem(PromocodeItem(onRemoveClick = {
                    presenter.onPromoCodeApplied(
                        it
                    )
                }))

                // Only the final price, the discount and the discount title are passed. The other
                // constructor values are left to the item's defaults.
                adapter.addItem(
                    DeliveryPriceItem(
                        finalPrice,
                        orderDiscount,
                        discountTitle = getString(R.string.promocode_discount)
                    )
                )
            }
        }
    }

    override fun showPromo(promoCode: String, title: String?, subtitle: String?) {
        // Looks for the first promo row in the current list; when none has been built yet, the
        // call is a no-op.
        val promocodeItem = adapter.currentItems.firstOrNull { it is PromocodeItem } as? PromocodeItem
        promocodeItem?.apply {
            setPromocode(promoCode)
            setPromocodeTitle(title)
            setPromocodeSubtitle(subtitle)
            // The item is changed in place, so its adapter position must be notified for the row
            // to rebind with the new values.
            adapter.notifyItemChanged(adapter.getGlobalPositionOf(this))
        }
    }

    /**
     * Hides the no-connection panel on every call, whether progress is being shown or hidden.
     */
    override fun showProgress(show: Boolean) {
        binding.noInternet.root.gone()
        binding.progress.setVisibleOrGone(show)
    }

    override fun showState(state: VisibilityState) {
        when (state) {
            VisibilityState.ENABLED -> binding.btContinue.visible()

            VisibilityState.DISABLED -> binding.btContinue.visible()

            VisibilityState.HIDDEN -> binding.btContinue.hide()

        }
    }

    /**
     * The message replaces the text of the continue button itself.
     */
    override fun showMessage(@StringRes text: Int) {
        binding.btContinue.setText(text)
    }

    override fun showTimeSlot(groupName: String?, time: TimeSlot?) {
        // Patches only the time row's label, using the same formatting as the full builds, and
        // then rebinds that single position.
        val createTimeItem = adapter.currentItems.firstOrNull { it is CreateTimeItem } as? CreateTimeItem
        createTimeItem?.apply {
            timeText = buildTimeSlotLabel(groupName, time)
            adapter.notifyItemChanged(adapter.getGlobalPositionOf(this))
        }
    }

    /**
     * Returns true only for row types that trigger a presenter action; taps on any other row are
     * reported as unhandled.
     */
    override fun onItemClick(view: View?, position: Int): Boolean {
        val selectedItem = adapter.getItem(position)

        return when {
            selectedItem is CreateTimeItem -> {
                presenter.onTimeSlotsClicked()
                true
            }

            selectedItem is PromocodeItem -> {
                presenter.onPromoCodeClicked()
                true
            }

            // The filled origin row and its placeholder both open origin selection.
            selectedItem is FromAddressItem || selectedItem is RequiredWhereFromItem -> {
                presenter.onFromAddressClicked()
                true
            }

            // Every destination variant, from both list builds, opens destination selection.
            selectedItem is ToAddressItem || selectedItem is RequiredWhereToItem ||
                    selectedItem is DeliveryAddressItem || selectedItem is SelectAddressItem -> {
                presenter.onToAddressClicked()
                true
            }

            else -> false
        }
    }

    /**
     * Moxy calls this to create the presenter. The parameters are passed in the same order they
     * were stored in newInstance.
     */
    @ProvidePresenter
    fun providePresenter(): CreateTransferPresenter = PresenterDependencies.CREATE_TRANSFER_PRESENTER.resolve {
        parametersOf(
            arguments?.get(EXTRA_PLACE_ID) as? String,
            arguments?.get(EXTRA_INSTRUCTIONS) as? ArrayList<String>,
            arguments?.get(EXTRA_USER_COMMENT) as? String,
            arguments?.get(EXTRA_REPEAT_INFO) as? TransferRepeatInfo
        )
    }
}
