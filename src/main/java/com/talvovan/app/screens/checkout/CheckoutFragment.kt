/*
 * Renders the checkout screen from presenter state and forwards every user action back to the
 * presenter as a CheckoutEvent. showState rebuilds the full list of field items on each call and
 * diffs it into one shared ItemAdapter, while showDetails updates only the price panel. Clicks,
 * phone input, comment edits, the price button and the retry button all end in presenter.onAction,
 * except back navigation and the activity result. The adapter, its event hook and the result
 * launcher are created with the fragment, and onViewCreated attaches them to the view and hands
 * the launcher to the presenter.
 */
package com.talvovan.app.screens.checkout

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.annotation.DimenRes
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import app.permission.LocationPermissionCheckerImpl
import app.checkout.items.CommentFieldItem
import app.checkout.items.DeliveryTimeItem
import app.checkout.items.HasPromoItem
import app.checkout.items.HeaderItem
import app.checkout.items.PaymentDescriptionItem
import app.checkout.items.PaymentTypeItem
import app.checkout.items.PromoCodeItem
import app.checkout.items.PromoDescriptionItem
import app.checkout.items.TakeawayAddressItem
import app.checkout.items.UserAddressItem
import app.checkout.items.UserPhoneItem
import app.checkout.items.UserPhoneViewHolder
import app.checkout.state.CheckoutEvent
import app.checkout.state.CheckoutItemDiffCallback
import app.checkout.state.CheckoutPriceState
import app.checkout.state.CheckoutState
import app.checkout.state.CheckoutView
import app.checkout.state.DeliverySource
import app.checkout.state.PhoneInputState
import app.ui.adapter.CheckoutFieldItem
import app.ui.adapter.ToolbarElevationListener
import com.talvovan.app.databinding.FragmentCheckoutBinding
import com.talvovan.architecture.delegates.FragmentSoftInputModeDelegate
import com.talvovan.client.R
import app.decoration.ItemSpacingDecoration
import app.di3.PresenterDependencies
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.FastAdapter
import app.location.permission.LocationPermissionHandler
import app.ui.insets.applyInsetsPadding
import com.mikepenz.fastadapter.adapters.ItemAdapter
import logging.Logger2
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import permission.PermissionRequesterDelegate
import app.ui.bottomsheet.BaseFragment
import app.telnotia.TelnoTiaContract

/** Space above the items of a view type; enabled = false leaves out the default spaces. */
private fun ItemSpacingDecoration.addSpacing(viewType: Int, @DimenRes spaceRes: Int = 0, enabled: Boolean = true) =
    addSpace(viewType, spaceOnFirst = spaceRes, spaceBetweenStart = spaceRes, isUseDefault = enabled)

class CheckoutFragment : BaseFragment(), CheckoutView {
    override val title = "PayOrderScreen"
    override fun getLayoutId() = R.layout.fragment_checkout
    @InjectPresenter lateinit var presenter: CheckoutPresenter
    // Registered in a property initializer so the launcher exists before the fragment starts,
    // which the Activity Result API requires. Each result is passed unchanged to
    // presenter.onTelnoTiaResult.
    private val telnoTia = registerForActivityResult(TelnoTiaContract()) { presenter.onTelnoTiaResult(it) }
    // Loading and error are handled separately. For example, isLoading = true and isError = false
    // shows only the progress view and hides the fields and price panel. isError = true hides both
    // and shows the load error block.
    override fun showState(state: CheckoutState) {
        Logger2.d(state.toString())
        binding.progress.isVisible = state.isLoading
        binding.checkoutFields.isGone = state.isLoading || state.isError
        binding.priceView.isGone = state.isLoading || state.isError
        binding.loadError.root.isVisible = state.isError

        // Rebuilt in display order on every call. Optional sections are added only when their
        // state value is non-null, while the header, phone and comment items are always present.
        val items = mutableListOf<IItem<out RecyclerView.ViewHolder>>()

        items.add(HeaderItem(state.title))

        state.userAddress?.let { userAddress ->
            items.add(UserAddressItem(userAddress) {
                presenter.onAction(CheckoutEvent.Cancel)
            })
        }

        state.takeaway?.let { takeaway ->
            items.add(TakeawayAddressItem(takeaway) {
                presenter.onAction(CheckoutEvent.Refresh)
            })
        }

        state.deliveryTime?.let { deliveryItem ->
            items.add(DeliveryTimeItem(deliveryItem))
        }

        items.add(UserPhoneItem(state.userPhone))

        state.paymentType?.let { paymentType ->
            items.add(PaymentTypeItem(paymentType))
        }

        // The elvis branch runs only when promoInfo is null. The let block ends with add, which
        // returns a non-null Boolean, so a present promo never also adds HasPromoItem.
        state.promoInfo?.let { promoInfo ->
            items.add(PromoCodeItem(promoInfo.promo) {
                presenter.onAction(CheckoutEvent.Back)
            })

            items.add(PromoDescriptionItem(promoInfo.discount))
        } ?: run {
            items.add(HasPromoItem())
        }

        // Only the comment text is sent; the isFilled flag is ignored here.
        items.add(CommentFieldItem { comment, isFilled ->
            presenter.onAction(CheckoutEvent.CommentChanged(comment))
        })

        if (state.isShowPaymentDescription) {
            items.add(PaymentDescriptionItem())
        }
        // Diffs the new list against what itemsSubject currently holds, using sectionAdapterHelper
        // to compare items, and dispatches only the changes it finds.
        FastAdapterDiffUtil.set(itemsSubject, items, sectionAdapterHelper)
    }

    override fun showSource(source: DeliverySource) {
        // Permission is requested on every call, and the source is forwarded whether or not access
        // was granted, with isAllowed telling the presenter which case applies.
        locationPermission.request { isAllowed ->
            presenter.onAction(CheckoutEvent.SourceChanged(isAllowed, source))
        }
    }

    override fun startIntent(intent: Intent) {
        startActivity(intent)
    }

    override fun showDetails(state: CheckoutPriceState) {
        // Each part is applied only when non-null, so a null checkout or button state leaves the
        // price panel showing its previous values.
        state.checkout?.let { checkout ->
            binding.priceView.setItems(checkout.extraData)
            binding.priceView.setTotalPrice(checkout.totalOrderPrice)
        }
        state.payButtonState?.let { buttonState ->
            binding.priceView.setButtonState(buttonState)
        }
    }

    private val binding: FragmentCheckoutBinding by viewBinding()
    private var softInputMode by FragmentSoftInputModeDelegate()
    private val locationPermission by PermissionRequesterDelegate(
        this,
        listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
        LocationPermissionHandler(),
        LocationPermissionCheckerImpl()
    )
    // Event hook that connects the phone item's input to the presenter; it is added to itemAdapter
    // below.
    private val fieldListener = CheckoutFieldListener()
    private val sectionAdapterHelper = CheckoutItemDiffCallback()
    // Holds the current item list and is the target of every diff in showState.
    private val itemsSubject = ItemAdapter<IItem<out RecyclerView.ViewHolder>>()
    private val itemAdapter = FastAdapter.with(itemsSubject).apply { addEventHook(fieldListener) }

    @ProvidePresenter
    fun createPresenter(): CheckoutPresenter =
        PresenterDependencies.CHECKOUT_PRESENTER.resolve()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Pans the window to keep the focused input visible instead of resizing the layout while
        // the keyboard is open.
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        // The presenter needs the launcher to start the contract, and its results return through
        // onTelnoTiaResult.
        presenter.setTelnoTia(telnoTia)
        with(binding) {
            toolbar.apply {
                setNavigationIcon(com.talvovan.client.R.drawable.ic_arrow_back_legacy)
                setNavigationOnClickListener { onBackClicked(it) }
                applyInsetsPadding()
            }
            checkoutFields.setLayoutManager(LinearLayoutManager(requireContext()))
            // Applies margin_m above the first item and margin_s above promo description and
            // has-promo items. The header type turns off the default spacing.
            checkoutFields.addItemDecoration(
                ItemSpacingDecoration(requireContext())
                    .setSpaceOnFirst(R.dimen.margin_m)
                    .addSpacing(viewType = com.talvovan.client.R.id.promoDescription, spaceRes = R.dimen.margin_s)
                    .addSpacing(viewType = com.talvovan.client.R.id.header, enabled = false)
                    .addSpacing(viewType = com.talvovan.client.R.id.hasPromoTv, spaceRes = R.dimen.margin_s)
                    .addSpacing(viewType = 400, spaceRes = R.dimen.margin_e)
            )
            checkoutFields.addOnScrollListener(ToolbarElevationListener(toolbar))
            // Returns true only for the item types it handles, which marks the click as consumed.
            // Any other item returns false.
            itemAdapter.onClickListener = { _, _, item, _ ->
                when (item) {
                    is PromoCodeItem, is HasPromoItem -> {
                        presenter.onAction(CheckoutEvent.Dismiss)
                        true
                    }
                    is DeliveryTimeItem -> {
                        presenter.onAction(CheckoutEvent.Confirm)
                        true
                    }
                    is PaymentTypeItem -> {
                        presenter.onAction(CheckoutEvent.Retry)
                        true
                    }
                    else -> {
                        false
                    }
                }
            }
            checkoutFields.setAdapter(itemAdapter)
            priceView.setOnButtonClickListener { presenter.onAction(CheckoutEvent.Reset) }
            // Retry from the load error view goes through onRetryClicked, which sends Submit.
            loadError.repeatLoad.setOnClickListener(::onRetryClicked)
        }
    }

    private fun onBackClicked(view: View) {
        presenter.onBackPressed()
    }

    private fun onRetryClicked(view: View) {
        presenter.onAction(CheckoutEvent.Submit)
    }

    private inner class CheckoutFieldListener : CheckoutFieldItem<UserPhoneItem>() {
        override fun createView(viewHolder: RecyclerView.ViewHolder): View? {
            // Returns null for any other holder, so the hook binds only to phone item views.
            return (viewHolder as? UserPhoneViewHolder)?.binding?.root
        }

        override fun onValueChanged(text: String, maskFilled: Boolean, item: UserPhoneItem) {
            // Stores the typed text on the item itself before notifying the presenter together
            // with whether the mask is complete.
            item.phone = text
            presenter.onAction(CheckoutEvent.PhoneChanged(text, maskFilled))
        }
    }

    // Re-binds the phone item with a payload for its input state.
    override fun finishScreen() {
        // Nothing happens if the list has no phone item, for example before the first showState
        // call.
        itemsSubject.adapterItems
            .firstOrNull { it is UserPhoneItem }
            ?.let { itemAdapter.getPosition(it) }
            ?.let {
                itemAdapter.notifyAdapterItemChanged(it, PhoneInputState.PhoneInputNone)
            }
    }
}
