/*
 * Shows a bottom sheet that lists delivery addresses and forwards every user action to
 * DeliveryAddressPresenter. The presenter pushes OrderState into showState, which switches between
 * progress, list and error views. For content it diffs in a fixed "new address" entry followed by
 * one AddressItem per state item. createPresenter reads back the arguments written by newArguments
 * together with the fragment tag. Row taps go through the adapter's click listener, and taps on
 * the edit view go through AddressClickHandler.
 */
package com.talvovan.app.screens.deliveryaddress

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.decoration.ItemSpacingDecoration
import app.di3.PresenterDependencies
import app.di5.inject
import org.koin.core.parameter.parametersOf
import app.order.items.AddressItem
import app.order.items.NewAddressItem
import app.order.state2.OrderInfoView
import app.order.state2.OrderState
import app.ui.bottomsheet.BottomSheetFragment
import com.talvovan.app.databinding.FragmentDeliveryAddressBinding
import com.talvovan.client.R
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import com.mikepenz.fastadapter.listeners.ClickEventHook
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import pagination.footer.FooterDiffCallback

class DeliveryAddressFragment :
    BottomSheetFragment<FragmentDeliveryAddressBinding>(),
    OrderInfoView {

    companion object {
        private const val ARGS_ADDRESS_ID = "ARGS_ADDRESS_ID"
        private const val ARGS_SAVE_ADDRESS = "ARGS_SAVE_ADDRESS"
        private const val ARGS_PLACE_ID = "ARGS_PLACE_ID"

        /**
         * The keys here must match those read in createPresenter. A null addressId or placeId is
         * stored as null and comes back as null from getString.
         */
        fun newArguments(addressId: String?, saveAddress: Boolean, placeId: String?) =
            bundleOf(
                ARGS_ADDRESS_ID to addressId,
                ARGS_SAVE_ADDRESS to saveAddress,
                ARGS_PLACE_ID to placeId
            )
    }

    override val title: String
        get() = "SelectAddress"

    /**
     * Always consumes the back press and leaves closing or staying to presenter.onCancel.
     */
    override fun shouldInterceptBackPress(): Boolean {
        presenter.onCancel()
        return true
    }

    @InjectPresenter
    lateinit var presenter: DeliveryAddressPresenter

    private val itemAdapter = ItemAdapter<IItem<out RecyclerView.ViewHolder>>()
    private val fastAdapter = FastAdapter.with(itemAdapter)
    /**
     * Passed to FastAdapterDiffUtil.set as the diff callback and never added to the list as a
     * decoration.
     */
    private val itemDecorator = FooterDiffCallback()

    /**
     * Each view is visible only for its own state and INVISIBLE otherwise, so it keeps its layout
     * space. Any other OrderState subtype hides all three views.
     */
    override fun showState(state: OrderState) {
        binding.progress.visibility = if (state is OrderState.Loading) View.VISIBLE else View.INVISIBLE
        binding.list.visibility = if (state is OrderState.ContentState) View.VISIBLE else View.INVISIBLE
        binding.errorGroup.visibility = if (state is OrderState.EmptyState) View.VISIBLE else View.INVISIBLE
        if (state is OrderState.ContentState) {
            showAddresses(state)
        }
    }

    /**
     * With two addresses in state.items the adapter gets three entries: NewAddressItem at position
     * 0, then two AddressItems. refreshSheet runs after the diff so the sheet can adapt to the new
     * content height.
     */
    private fun showAddresses(state: OrderState.ContentState) {
        val adapterItems = mutableListOf<IItem<out RecyclerView.ViewHolder>>()
        adapterItems.add(NewAddressItem())
        state.items.forEach {
            adapterItems += AddressItem(it)
        }

        FastAdapterDiffUtil.set(itemAdapter, adapterItems, itemDecorator)

        refreshSheet()
    }

    /**
     * Progress is shown by closing the sheet, not by showing the in-sheet spinner.
     */
    override fun showProgress() {
        closeSheet()
    }

    override fun onCollapsed() {
        presenter.goBack()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.close.setOnClickListener { presenter.onCancel() }
        binding.errorButton.setOnClickListener { presenter.onRetry() }
        binding.list.apply {
            layoutManager = LinearLayoutManager(this@DeliveryAddressFragment.context)
            adapter = fastAdapter
            // With no item animator, diff updates apply without change animations.
            itemAnimator = null
            // Spacing is matched by each item's root view id, so the new-address row and the
            // address rows get the same horizontal and bottom margins.
            addItemDecoration(
                ItemSpacingDecoration(binding.root.context)
                    .withSpaces(
                        R.id.itemDeliveryNewAddressRoot,
                        horizontal = R.dimen.margin_s,
                        bottom = R.dimen.margin_s
                    )
                    .withSpaces(
                        R.id.itemDeliveryAddressRoot,
                        horizontal = R.dimen.margin_s,
                        bottom = R.dimen.margin_s
                    )
            )
        }
        // Returns true only for the two known item types. Any other item returns false, leaving
        // the click unconsumed.
        fastAdapter.onClickListener = onClickListener@{ _, _, item, _ ->
            when (item) {
                is NewAddressItem -> presenter.onAddNewAddress()
                is AddressItem -> presenter.onDeliveryClicked(item.orderItem.delivery)
                else -> return@onClickListener false
            }

            return@onClickListener true
        }
        // Adds a separate hook for the edit view inside address rows, so that view reports
        // onAddressSelected instead of onDeliveryClicked.
        fastAdapter.addEventHook(AddressClickHandler())
    }

    override fun createBinding(inflater: LayoutInflater, container: FrameLayout): FragmentDeliveryAddressBinding =
        FragmentDeliveryAddressBinding.inflate(inflater, container, false)

    @ProvidePresenter
    fun createPresenter(): DeliveryAddressPresenter =
        inject(PresenterDependencies.DELIVERY_ADDRESS_PRESENTER) {
            // requireNotNull(tag) throws if the fragment was added without a tag. The parameter
            // order has to match what the injected presenter definition expects.
            val args = requireArguments()

            parametersOf(
                requireNotNull(tag),
                args.getString(ARGS_ADDRESS_ID),
                args.getBoolean(ARGS_SAVE_ADDRESS),
                args.getString(ARGS_PLACE_ID)
            )
        }

    private inner class AddressClickHandler : ClickEventHook<AddressItem>() {

        /**
         * Attaches only to the editClicks view of an AddressItem.ViewHolder. For any other holder
         * it returns null, so no listener is bound.
         */
        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? =
            (viewHolder as? AddressItem.ViewHolder)?.binding?.editClicks

        override fun onClick(
            v: View,
            position: Int,
            fastAdapter: FastAdapter<AddressItem>,
            item: AddressItem
        ) {
            presenter.onAddressSelected(item.orderItem)
        }
    }
}
