/*
 * Shows the basket screen as a Moxy view. Each BasketViewState from BasketPresenter is rebuilt
 * into one flat adapter list, and loading, error or content views are switched on to match it.
 * Taps on dish amounts, removals, the toolbar menu, back navigation, delivery type, retry and the
 * checkout button are all forwarded to the presenter. setupViews runs from onViewCreated, so the
 * list, adapter and listeners are wired to the bound views before rendering.
 */
package com.talvovan.app.screens.basket

import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import com.talvovan.app.databinding.FragmentBasketBinding
import com.talvovan.app.view.PayButton
import com.talvovan.client.R

import app.navigation2.Activatable

import app.basket.model.BasketEvent
import app.basket.model.BasketItemClickListener
import app.basket.model.BasketPayButtonViewState
import app.basket.model.BasketRedesignViewState
import app.basket.model.BasketTabsViewState
import app.basket.model.BasketView
import app.basket.model.BasketViewState

import app.basket.items.BasketAdditionsItem
import app.basket.items.DeliveryTypeItem
import app.basket.items.DishItem
import app.basket.items.PlaceHeaderItem

import app.basket.ui.BasketItem
import app.basket.ui.DeltaType

import app.decoration.ItemSpacingDecoration

import app.di3.PresenterDependencies

import app.ui.bottomsheet.BaseFragment

import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import eu.davidea.flexibleadapter.FlexibleAdapter

import eu.davidea.flexibleadapter.items.IFlexible

class BasketFragment : BaseFragment(),
        BasketView,
        DishItem.BasketListener,
        FlexibleAdapter.OnItemClickListener,
        Activatable,
        Toolbar.OnMenuItemClickListener {

    @InjectPresenter
    lateinit var presenter: BasketPresenter

    /**
     * Created once per fragment with an empty list and this fragment as click listener, so item
     * taps reach onItemClick. Its contents are replaced wholesale by updateDataSet on every state.
     */
    private val adapter = FlexibleAdapter<IFlexible<*>>(listOf(), this)

    /**
     * Shared by every DishItem built in showPlaceState. It lives on the fragment, not the view,
     * and is cleared in setupViews when a new list is set up.
     */
    private var recycledViewPool = RecyclerView.RecycledViewPool()

    private val binding by viewBinding<FragmentBasketBinding>(CreateMethod.BIND)

    override val title: String
        get() = "CartOrderScreen"

    override fun getLayoutId(): Int
        = R.layout.fragment_basket

    /**
     * Back handling always defers to the presenter and returns true, so the back press counts as
     * consumed. The toolbar navigation icon calls this too.
     */
    override fun isActive(): Boolean {
        presenter.onBackClicked()
        return true
    }

    override fun onRemove(service: BasketItem.BasketServiceModel, position: Int) {
        // The position is ignored; removal always goes through the presenter's confirmation step.
        presenter.removeDishWithConfirm(service)
    }

    override fun showDistance(s: String) {}
    override fun showPageSources(vararg basketEvents: BasketEvent) {}
    override fun showEmptyBasket() {}
    override fun showBasketState(dbrs: BasketRedesignViewState) {}
    override fun showTabs(vts: BasketTabsViewState) {}
    override fun showPayButtonState(pbvs: BasketPayButtonViewState) {}

    /**
     * Visibility follows the two flags. Loading hides the list and checkout button, and error
     * shows the retry block. With isLoading=true and isError=true, the progress and error views
     * both show and the list stays hidden.
     */
    override fun showPlaceState(state: BasketViewState) {
        with(binding) {
            progress.isVisible = state.isLoading
            list.isVisible = !state.isLoading && !state.isError
            toCheckout.isVisible = !state.isLoading && !state.isError
            errorLoad.root.isVisible = state.isError

            collapseToolbarLayout.title = state.basketName

            // The order of items here sets the order on screen: the additions strip, then selected
            // additions, then the dish groups, then delivery type.
            val items = mutableListOf<IFlexible<*>>()

            // Additions are shown only while at least one of them is not selected yet
            state.additions
                    .run { if (!any() || all { it.isSelected }) null else this }
                    ?.let { additions ->
                        BasketAdditionsItem(additions) { presenter.selectAddition(it) }
                                .let(items::add)
                    }

            // Selected additions are shown as ordinary dish rows, ahead of every group.
            state.selectedAdditions
                    .map { DishItem(it, this@BasketFragment, recycledViewPool) }
                    .let(items::addAll)

            state.dishes.forEach {
                // Each group adds a header and then its dishes. For example, groups with 2 and 1
                // dishes give header, dish, dish, header, dish.
                items.add(PlaceHeaderItem(placeName = it.groupName))
                it.services.map { DishItem(it, this@BasketFragment, recycledViewPool) }
                        .let(items::addAll)
            }

            // With no checkout, the delivery row is omitted and the total price is left as it was.
            // The price rows are still cleared by updatePriceItems.
            state.checkout?.let { checkout ->
                items += DeliveryTypeItem(checkout.delivery)
                toCheckout.setItems(checkout.extraData)
                toCheckout.setTotalPrice(checkout.totalOrderPrice)
            }

            // The true flag asks FlexibleAdapter to animate the change from the old list to the
            // new one.
            adapter.updateDataSet(items, true)
            // This runs after the checkout block, so the price rows always end up holding the
            // current extraData, or an empty list when checkout is null.
            updatePriceItems(state)
        }
    }

    override fun onAmountChanged(service: BasketItem.BasketServiceModel, count: Int, position: Int, deltaType: DeltaType) {
        presenter.updateDishAmount(service, count, position, deltaType)
    }

    private fun setupViews() {
        with(binding) {
            with(toolbar) {
                inflateMenu(R.menu.basket_menu)
                setOnMenuItemClickListener(this@BasketFragment)
                setNavigationIcon(R.drawable.ic_arrow_back_legacy)
                // The navigation arrow goes through isActive, so it acts exactly like the system
                // back press.
                setNavigationOnClickListener { isActive() }
            }

            toCheckout.setButtonState(PayButton.CheckoutState.NEXT)

            // This click listener is registered before the list receives the adapter.
            adapter.addListener(BasketItemClickListener(adapter, presenter))

            with(list) {
                layoutManager = InconsistencyBugLinearLayoutManager(requireActivity())
                setHasFixedSize(true)
                adapter = this@BasketFragment.adapter
                // Cleared here so view holders pooled for a previous view are not reused in the
                // recreated list.
                recycledViewPool.clear()
                // Gaps are set per item layout: the additions layout opts out of the default
                // spacing, and dish, header and delivery rows each get their own leading gap.
                addItemDecoration(ItemSpacingDecoration(requireContext())
                        .setStartEdgeSpace(R.dimen.addition_first_and_last_space)
                        .setEndEdgeSpace(R.dimen.addition_first_and_last_space)
                        .addSpace(
                                viewType = R.layout.item_basket_add_to_order,
                                isUseDefault = false
                        )
                        .addSpace(
                                viewType = R.layout.item_order_dish,
                                spaceOnFirst = R.dimen.basket_service_first_item_gap,
                                spaceBetweenEnd = R.dimen.basket_service_between_gap
                        )
                        .addSpace(
                                viewType = R.layout.item_basket_place_header,
                                spaceOnFirst = R.dimen.basket_service_header_top_gap
                        )
                        .addSpace(
                                viewType = R.layout.item_basket_delivery_type,
                                spaceOnFirst = R.dimen.basket_delivery_top_gap
                        ))
            }

            errorLoad.repeatLoad.setOnClickListener { presenter.loadBasket() }

            toCheckout.setOnButtonClickListener { presenter.onNextClicked() }
        }
    }

    // region Adapter item click

    override fun onItemClick(view: View?, position: Int): Boolean {
        // Only the delivery type row counts as handled. Every other item returns false and is left
        // unhandled here.
        return when (adapter.getItem(position)) {
            is DeliveryTypeItem -> {
                presenter.onDeliveryTypeClicked()
                true
            }
            else -> false
        }
    }

    // endregion

    // region Toolbar.OnMenuItemClickListener

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // A null item gives a null id and falls through to false.
        return when (item?.itemId) {
            R.id.menu_item_clear_basket -> {
                presenter.onClearBasketClicked()
                true
            }
            else -> false
        }
    }

    // endregion

    // region Price

    private fun updatePriceItems(state: BasketViewState) {
        // orEmpty turns a missing checkout into an empty list, so stale price rows are cleared
        // rather than kept.
        binding.toCheckout.setItems(state.checkout?.extraData.orEmpty())
    }

    // endregion

    // region Lifecycle

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    // endregion

    @ProvidePresenter
    fun providePresenter(): BasketPresenter {
        // Moxy calls this through the @ProvidePresenter annotation to get the presenter instance
        // from the dependency registry.
        return PresenterDependencies.BASKET_PRESENTER.resolve()
    }
}
