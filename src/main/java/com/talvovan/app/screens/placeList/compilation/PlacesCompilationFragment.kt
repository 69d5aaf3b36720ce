/*
 * Shows a place compilation inside a bottom sheet and passes user actions to a Moxy presenter,
 * which drives the sheet back through the PlacesView callbacks. The presenter is built through
 * Koin from the fragment arguments. It pushes list, basket and single-dish updates into a
 * FastAdapter, whose ItemAdapter holds the current rows. The Glide request manager is set in
 * onViewCreated, and item building asserts it is non-null, so list states must arrive after the
 * view exists. Every dish row shares one RecycledViewPool for its nested dish views.
 */
package com.talvovan.app.screens.placeList.compilation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.decoration.ItemSpacingDecoration
import placelist.di.PlaceListInjector
import app.pridelin.DishItemData
import app.place.basket.BasketState
import app.place.basket.PlacesState
import app.place.basket.PlacesView
import app.places.PlaceListDecorator
import app.ui.bottomsheet.BottomSheetFragment
import app.ui.placelist.HeaderItem
import com.talvovan.app.databinding.FragmentPlaceCompilationBinding
import com.talvovan.app.screens.placeList.compilation.adapter.PlacesCompilationWithDishesItem
import com.talvovan.client.R
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import pridelin.PridelinPlaceItem
import pridelin.PlaceItemData
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.pridanor.core.data.model.responses.ScreenDeepLinkResponse
import ui.compilation.PlaceCompilationHeaderItem

class PlacesCompilationFragment(
    private val placeItemMapperDelegate: PlaceListDecorator
) :
    BottomSheetFragment<FragmentPlaceCompilationBinding>(),
    PlacesView {

    private var glideRequestManager: RequestManager? = null

    @InjectPresenter
    lateinit var presenter: PlacesCompilationPresenter

    /**
     * Koin receives the parameters in a fixed order: deeplink, collection id, then the service
     * flag. The first two may be null. A missing service flag throws IllegalArgumentException, so
     * arguments should come from createArgs.
     */
    @ProvidePresenter
    fun createPresenter(): PlacesCompilationPresenter = PlaceListInjector.COMPILATION_PRESENTER.resolve {
        org.koin.core.parameter.parametersOf(
            arguments?.get("arg_deeplink"),
            arguments?.get("arg_collection_id"),
            arguments?.get("arg_service_collection")
                ?: throw IllegalArgumentException("arg_service_collection")
        )
    }

    /**
     * Rows are replaced and looked up through this ItemAdapter, while the FastAdapter wrapping it
     * handles clicks, event hooks and change notifications.
     */
    private val placeItems =
        com.mikepenz.fastadapter.adapters.ItemAdapter<com.mikepenz.fastadapter.IItem<out RecyclerView.ViewHolder>>()
    private val adapter =
        com.mikepenz.fastadapter.FastAdapter.with(placeItems)
    /**
     * Sharing this pool lets nested dish lists in different place rows reuse each other's view
     * holders.
     */
    private val dishViewPool = RecyclerView.RecycledViewPool()

    override fun createBinding(inflater: LayoutInflater, container: FrameLayout) =
        FragmentPlaceCompilationBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The header and both place item types read this through requireNotNull, so a Success
        // state delivered before this point would throw.
        glideRequestManager = Glide.with(requireContext())
        binding.compilationList.setAdapter(adapter)
        placeItemMapperDelegate.addDecorations(binding.compilationList)
        // Adds margin_m at both list edges and margin_l after the compilation header. Dish rows
        // get margin_m on each side in place of the default spacing.
        binding.compilationList.addItemDecoration(
            ItemSpacingDecoration(requireContext())
                .setBothEdgeSpace(R.dimen.margin_m)
                .addSpace(
                    R.id.itemPlaceCompilationHeaderRoot,
                    spaceBetweenEnd = R.dimen.margin_l
                ).addSpace(
                    R.id.itemPlaceWithDishes,
                    spaceBetweenStart = R.dimen.margin_m,
                    spaceBetweenEnd = R.dimen.margin_m,
                    isUseDefault = false
                )
        )
        // Both place row types forward availability and id and consume the click. Section headers
        // and the compilation header return false, so their clicks fall through.
        adapter.onClickListener = { _, _, item, _ ->
            when (item) {
                is PridelinPlaceItem -> {
                    presenter.onPlaceClick(item.getData().isAvailable, item.getData().id)
                    true
                }
                is PlacesCompilationWithDishesItem -> {
                    presenter.onPlaceClick(item.getPlaceData().isAvailable, item.getPlaceData().id)
                    true
                }
                else -> {
                    false
                }
            }
        }
        adapter.addEventHook(ItemListener())
        binding.back.setOnClickListener { onActionClicked(it) }
        binding.error.setOnReloadClickListener { onReloadClicked(it) }
        binding.basketButton.setOnClickListener {
            onBasketClicked(it)
        }
    }

    /**
     * Progress shows only while loading, and the error view only for the empty state. The list is
     * rebuilt only on Success, so other states keep the previous rows.
     */
    override fun showPlacesState(state: PlacesState) {
        binding.progress.isVisible = state is PlacesState.LoadingPlacesState
        binding.error.isVisible = state is PlacesState.EmptyPlacesState
        if (state is PlacesState.Success) {
            val list = mutableListOf<com.mikepenz.fastadapter.IItem<out RecyclerView.ViewHolder>>()
            list.add(PlaceCompilationHeaderItem(state.description, requireNotNull(glideRequestManager)))
            // For example, 3 opened places, no preorder and 2 open-soon places give 7 rows: the
            // header, 3 places, the open-soon header and 2 places.
            list.addAll(createPlaceItems(state.places.openedItems))
            if (state.places.preorder.isNotEmpty()) {
                list.add(HeaderItem(R.string.place_list__preorder))
                list.addAll(createPlaceItems(state.places.preorder))
            }
            if (state.places.openSoon.isNotEmpty()) {
                list.add(HeaderItem(R.string.place_list__open_soon))
                list.addAll(createPlaceItems(state.places.openSoon))
            }
            // The new list is diffed against the current items, so unchanged rows are not rebound.
            com.mikepenz.fastadapter.diff.FastAdapterDiffUtil.set(placeItems, list)
        }
    }

    private fun createPlaceItems(places: List<PlaceItemData>): List<com.mikepenz.fastadapter.IItem<out RecyclerView.ViewHolder>> =
        places.map {
            // A place with null or empty featuredDishes becomes a plain row. Any other place
            // becomes a row with a nested dish list.
            if (it.featuredDishes.isNullOrEmpty()) {
                PridelinPlaceItem(it, requireNotNull(glideRequestManager))
            } else {
                PlacesCompilationWithDishesItem(it, requireNotNull(glideRequestManager), dishViewPool)
            }
        }

    /**
     * Only resets the scroll position to the top. Visibility of the progress and error views is
     * left unchanged.
     */
    override fun showEmpty() {
        binding.compilationList.scrollToPosition(0)
    }

    override fun showBasketState(state: BasketState) {
        // The button is hidden when the basket is empty and disabled with a spinner while it is
        // verifying. It is rebound with price, count and upMinPrice only when ready.
        binding.basketButton.isVisible = state !is BasketState.EmptyBasketState
        binding.basketButton.isEnabled = state !is BasketState.VerifyingBasketState
        binding.basketButton.setProgressVisibility(state is BasketState.VerifyingBasketState)
        if (state is BasketState.ReadyBasketState) {
            binding.basketButton.bind(state.price, state.count, state.upMinPrice)
        }
    }

    override val title = "PlaceCompilationScreen"

    /**
     * Updates the first dish row whose featured dishes include this dish id. If no row matches,
     * nothing happens. The view holder is looked up by the item identifier and is null when the
     * row is off screen.
     */
    override fun showDish(dish: DishItemData) {
        placeItems.adapterItems
            .filterIsInstance<PlacesCompilationWithDishesItem>()
            .firstOrNull { item ->
                item.getPlaceData().featuredDishes?.any { it.id == dish.id } == true
            }?.run {
                val viewHolder = binding.compilationList
                    .findViewHolderForItemId(identifier)
                updateDish(dish, viewHolder)
                // The item is not on screen, so let the adapter rebind it
                if (viewHolder == null) {
                    adapter.notifyAdapterItemChanged(
                        placeItems.getGlobalPosition(placeItems.getAdapterPosition(this))
                    )
                }
            }
    }

    /**
     * Collapsing the sheet is reported to the presenter as a back action.
     */
    override fun onCollapsed() {
        presenter.onBackClick()
    }

    /**
     * The safe casts limit this hook to dish-row view holders. attachEvent gives each one this
     * listener, and onBind returns its root view so the hook accepts it.
     */
    private inner class ItemListener :
        com.mikepenz.fastadapter.listeners.CustomEventHook<PlacesCompilationWithDishesItem>(),
        PlacesCompilationWithDishesItem.DishActionListener {
        override fun attachEvent(view: View, viewHolder: RecyclerView.ViewHolder) {
            (viewHolder as? PlacesCompilationWithDishesItem.ViewHolder)?.setListener(this@ItemListener)
        }

        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? =
            (viewHolder as? PlacesCompilationWithDishesItem.ViewHolder)?.binding?.root

        /**
         * Selecting a dish adds it, tapping opens it and long-pressing removes it, each tagged
         * with the owning place id.
         */
        override fun onDishSelected(item: DishItemData, placeId: String) {
            presenter.onDishAddClick(item, placeId)
        }

        override fun onDishTapped(data: DishItemData, placeId: String) {
            presenter.onDishClick(data, placeId)
        }

        override fun onDishLongPressed(data: DishItemData, placeId: String) {
            presenter.onDishRemoveClick(data, placeId)
        }
    }

    private fun onActionClicked(view: View) {
        closeSheet()
    }

    private fun onReloadClicked(view: View) {
        presenter.retry()
    }

    private fun onBasketClicked(view: View) {
        presenter.onBasketClick()
    }

    /**
     * These keys must match the ones read in createPresenter. The service flag is the only value
     * that is required there.
     */
    companion object {
        fun createArgs(
            deeplink: ScreenDeepLinkResponse?,
            collectionId: String?,
            serviceCollection: Boolean
        ): Bundle {
            return bundleOf(
                "arg_deeplink" to deeplink,
                "arg_collection_id" to collectionId,
                "arg_service_collection" to serviceCollection
            )
        }
    }
}
