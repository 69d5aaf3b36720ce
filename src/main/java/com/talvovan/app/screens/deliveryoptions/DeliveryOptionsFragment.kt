/*
 * Shows a bottom sheet that lists the user's delivery addresses, with an "add new address" row
 * first. Every tap is passed on to DeliveryOptionsPresenter, which updates the sheet through the
 * DeliveryOptionsView callbacks. onViewCreated connects the buttons, the RecyclerView and its
 * spacing. showAddress rebuilds the list by diffing it into itemSource. hideContent and
 * showLoading switch between progressGroup and deliveryGroup with the slot button, and
 * setErrorVisible swaps the error view with deliveryGroup. The presenter is built from the
 * fragment's tag, so the fragment must be added with a tag.
 */
package com.talvovan.app.screens.deliveryoptions

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.bottomsheet.BottomSheetFragment
import app.checkout.delivery.DeliveryOptionsState
import app.checkout.delivery.DeliveryOptionsView
import com.talvovan.app.databinding.FragmentDeliveryAddressOptionsBinding
import com.talvovan.client.R
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import com.mikepenz.fastadapter.listeners.ClickEventHook
import app.decoration.ItemSpacingDecoration
import app.order.items.AddressItem as DeliveryAddressItem
import app.order.items.NewAddressItem
import addressitem.OrderItem
import pagination.footer.FooterDiffCallback
import app.di.delivery.BasketInjections
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.core.parameter.parametersOf
import app.di5.obtain

class DeliveryOptionsFragment :
    BottomSheetFragment<FragmentDeliveryAddressOptionsBinding>(),
    DeliveryOptionsView {

    @InjectPresenter
    lateinit var presenter: DeliveryOptionsPresenter

    /**
     * Queued callbacks and messages on this main-thread handler are removed in onDestroyView, so
     * none of them run after the view is gone.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Both texts stay empty until onViewCreated fills them from string resources.
     */
    private var deliveryChoiceText: CharSequence = ""
    private var takeawayChoiceText: CharSequence = ""

    /**
     * Holds rows of mixed types (the new-address row and the address rows). fastAdapter renders
     * it, and selectionExtension is the diff callback passed to FastAdapterDiffUtil.set.
     */
    private val itemSource = ItemAdapter<IItem<out RecyclerView.ViewHolder>>()
    private val fastAdapter: FastAdapter<IItem<out RecyclerView.ViewHolder>> = FastAdapter.with(itemSource)
    private val selectionExtension = FooterDiffCallback()

    override val title: String
        get() = "CartOrderScreen"

    @ProvidePresenter
    fun createPresenter() = BasketInjections.DELIVERY_ADDRESS_OPTIONS_PRESENTER.obtain {
        parametersOf(requireNotNull(tag))
    }

    /**
     * The new-address row is always at position 0, followed by one address row per OrderItem in
     * input order. Two addresses give three rows, and an empty list leaves only the new-address
     * row. The diff applies only the changes against the current rows.
     */
    fun showAddresses(addresses: List<OrderItem>) {
        val infos = ArrayList<IItem<out RecyclerView.ViewHolder>>().apply {
            add(NewAddressItem())
            addresses.forEach { add(DeliveryAddressItem(it)) }
        }
        FastAdapterDiffUtil.set(itemSource, infos, selectionExtension)
    }

    override fun showAddress(stateAddress: DeliveryOptionsState) = with(binding) {
        showAddresses(stateAddress.addressList)
        // The title is resolved into text with the current context, so it must run while the
        // fragment is attached.
        deliveryTime.text = stateAddress.title.getText(requireContext())
    }

    override fun hideLoading() {
        // Closes the whole sheet; no progress view is toggled here.
        closeSheet()
    }

    override fun showMessage(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG)
            .show()
    }

    /**
     * The error view and deliveryGroup are always set to opposite visibility.
     */
    override fun setErrorVisible(show: Boolean) {
        binding.error.setVisibility(if (show) View.VISIBLE else View.GONE)
        binding.deliveryGroup.setVisibility(if (show) View.GONE else View.VISIBLE)
    }

    override fun showLoading() {
        with(binding) {
            // Hides progress and reveals the content, which is exactly the reverse of hideContent.
            progressGroup.setVisibility(View.GONE)
            deliveryGroup.setVisibility(View.VISIBLE)
            changeDeliverySlot.setVisibility(View.VISIBLE)
        }
    }

    override fun onCollapsed() {
        // Collapsing the sheet is reported to the presenter as a close.
        presenter.onCloseClick()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {

            // The close button goes through onAddAddressClick, which calls presenter.showContent.
            close.setOnClickListener(::onAddAddressClick)

            val handler: (View) -> Unit = { presenter.confirmSelection() }
            pickButton.setOnClickListener { handler.invoke(it) }

            deliveryChoiceText = getString(R.string.delivery_options__choice_delivery)
            takeawayChoiceText = getString(R.string.delivery_options__choice_takeaway)

            error.setOnReloadClickListener(::onReloadClick)

            changeDeliverySlot.setOnClickListener(::onChangeSlotClick)

            whereAddresses.layoutManager = LinearLayoutManager(context)
            whereAddresses.adapter = fastAdapter
            // With no item animator, diff updates are applied without change animations.
            whereAddresses.itemAnimator = null
            whereAddresses.addItemDecoration(
                ItemSpacingDecoration(root.context)
                    .setItemSpacing(
                        R.id.itemDeliveryNewAddressRoot,
                        bottomDimen = R.dimen.margin_s,
                        topDimen = R.dimen.margin_s
                    )
                    .setItemSpacing(
                        R.id.itemDeliveryAddressRoot,
                        bottomDimen = R.dimen.margin_s,
                        topDimen = R.dimen.margin_s
                    )
            )
            // Returning true consumes the click for the two known row types. Any other row returns
            // false, so the click is not handled here.
            fastAdapter.onClickListener = { _, _, item, _ ->
                when (item) {
                    is DeliveryAddressItem -> {
                        presenter.onDeliverySelected(item.orderItem.delivery)
                        true
                    }
                    is NewAddressItem -> {
                        presenter.onAddNewAddress()
                        true
                    }
                    else -> false
                }
            }
            // Adds a second click path only for the edit view inside address rows, separate from
            // the whole-row click above.
            fastAdapter.addEventHook(ItemClickListener())
        }
    }

    override fun hideContent() = with(binding) {
        progressGroup.setVisibility(View.VISIBLE)
        deliveryGroup.setVisibility(View.GONE)
        changeDeliverySlot.setVisibility(View.GONE)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: FrameLayout
    ) = FragmentDeliveryAddressOptionsBinding.inflate(inflater, container, false)

    private fun onAddAddressClick(view: View) {
        presenter.showContent()
    }

    private fun onReloadClick(view: View) {
        presenter.retryLoad()
    }

    private fun onChangeSlotClick(view: View) {
        presenter.openDeliveryPicker()
    }

    private inner class ItemClickListener : ClickEventHook<DeliveryAddressItem>() {
        override fun onClick(
            v: View,
            position: Int,
            fastAdapter: FastAdapter<DeliveryAddressItem>,
            item: DeliveryAddressItem
        ) {
            presenter.editDeliveryAddress(item.orderItem)
        }

        /**
         * Returns editClicks only for address view holders. It returns null for every other
         * holder, so the hook attaches nowhere else.
         */
        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? =
            (viewHolder as? DeliveryAddressItem.ViewHolder)
                ?.binding
                ?.editClicks
    }
}
