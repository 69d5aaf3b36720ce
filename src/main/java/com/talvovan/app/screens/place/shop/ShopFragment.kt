/*
 * Shows a place's shop as one RecyclerView. Moxy builds ShopPresenter through Koin, using the
 * place id from the arguments and the place repository. The presenter pushes a ScreenState, and
 * showState turns a Success into an ordered list of FastAdapter items that is diffed into the
 * adapter. Row clicks and delivery chooser events go back to the presenter. Search and category
 * screens open through the place navigator, and the delivery row is refreshed in place through
 * payloads.
 */
package com.talvovan.app.screens.place.shop

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.banner.BannerItem
import app.banner.PromocodeItem
import app.di.place.PlaceModule
import app.pridelin.DeliveryItem
import app.pridelin.SearchItem2
import app.shop.list.ShopClosedItem
import app.shop.list.ShopOtherCategoryItem
import app.shop.list.ShopTopCategoryItem
import app.view.category.PlaceShopView
import app.view.category.ScreenState
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import com.mikepenz.fastadapter.listeners.CustomEventHook
import com.talvovan.app.databinding.FragmentPridelinBinding
import com.talvovan.app.screens.place.search.PlaceProductSearchFragment
import com.talvovan.app.screens.place.shop.adapter.SubcategoryItemData
import com.talvovan.app.screens.place.shop.category.CategoryFragment
import com.talvovan.app.view.DeliveryChooserView
import com.talvovan.client.R
import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.core.parameter.parametersOf
import place.findNavigator
import place.findPlaceRepository

/**
 * The shop layout of a place: closed notice, delivery chooser, banners, search row and the top and
 * other categories. A category opens its products in CategoryFragment.
 */
class ShopFragment : MvpAppCompatFragment(), PlaceShopView {

    /**
     * Moxy fills this through the binder with the result of providePresenter.
     */
    @InjectPresenter
    lateinit var presenter: ShopPresenter

    /**
     * Throws IllegalArgumentException, with the key as its message, when the fragment was created
     * without createArgs.
     */
    @ProvidePresenter
    fun providePresenter(): ShopPresenter = PlaceModule.SHOP_PRESENTER.resolve(parameters = {
        val placeId = requireNotNull(arguments?.getString(ARGS_PLACE_ID)) { ARGS_PLACE_ID }
        parametersOf(placeId, findPlaceRepository())
    })

    /**
     * BIND binds to the view already inflated in onCreateView, so that layout must be
     * fragment_pridelin.
     */
    private val binding: FragmentPridelinBinding by viewBinding(CreateMethod.BIND)

    /**
     * One adapter holds every row type, so showState can mix banners, delivery, search and
     * category rows in one list.
     */
    private val itemAdapter = ItemAdapter<IItem<out RecyclerView.ViewHolder>>()
    private val adapter = FastAdapter.with(itemAdapter)

    /**
     * Set in onViewCreated; showState reads it when it builds category items.
     */
    private lateinit var requestManager: RequestManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_pridelin, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requestManager = Glide.with(binding.root.context)
        // Reload goes back to the presenter, which can answer with a new ScreenState.
        binding.error.setOnReloadClickListener { presenter.reloadShop() }
        binding.list.layoutManager = LinearLayoutManager(context)
        binding.list.adapter = adapter
        adapter.addEventHook(DeliveryClickHandler())
        // Returns true only for the three row types it handles, so the click counts as consumed
        // for those rows alone.
        adapter.onClickListener = { _, _, item, _ ->
            when (item) {
                is ShopTopCategoryItem -> presenter.openSubcategory(item.data.id, item.data.name)
                is ShopOtherCategoryItem -> presenter.openSubcategory(item.data.id, item.data.name)
                is SearchItem2 -> presenter.openShopInfo()
                else -> Unit
            }
            item is ShopTopCategoryItem || item is ShopOtherCategoryItem || item is SearchItem2
        }
    }

    /**
     * Empty and Error show the error view, Success shows the list, and any other state hides both.
     */
    override fun showState(state: ScreenState) {
        binding.error.isVisible = state is ScreenState.Empty || state is ScreenState.Error
        binding.list.isVisible = state is ScreenState.Success
        if (state !is ScreenState.Success) return

        // Row order is fixed: closed notice, delivery, banners, promocode, search, top categories,
        // other categories. Example: no closed notice, a delivery, 2 banners, no promocode, 3 top
        // and 1 other category give 8 rows, with delivery at position 0.
        val items = mutableListOf<IItem<out RecyclerView.ViewHolder>>()
        state.closed?.let { items += ShopClosedItem(it) }
        state.delivery?.let { items += DeliveryItem(it) }
        state.banners.forEach { items += BannerItem(it) }
        state.promocode?.let { items += PromocodeItem(it) }
        items += SearchItem2(state.search)
        state.topCategories.forEach { items += ShopTopCategoryItem(it, requestManager) }
        state.otherCategories.forEach { items += ShopOtherCategoryItem(it, requestManager) }
        // Diffs the new items against the current ones and sends only the changes to the list.
        FastAdapterDiffUtil.set(itemAdapter, items)
    }

    /**
     * The delivery row's root is a DeliveryChooserView; its tab and address taps go to the
     * presenter.
     */
    private inner class DeliveryClickHandler : CustomEventHook<DeliveryItem>(),
        DeliveryChooserView.ChooserListener, DeliveryChooserView.DeliverySelectionListener {

        /**
         * Sets this handler as both chooser listeners; a root that is not a DeliveryChooserView
         * gets nothing.
         */
        override fun attachEvent(view: View, viewHolder: RecyclerView.ViewHolder) {
            (view as? DeliveryChooserView)?.let {
                it.listener = this
                it.deliverySelectionListener = this
            }
        }

        /**
         * Gives a view only for delivery rows, so the hook is attached to no other row.
         */
        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? =
            (viewHolder as? DeliveryItem.DeliveryViewHolder)?.binding?.root

        override fun onAddressClick() = presenter.openRouteMap()

        override fun onTakeawaySelected() = presenter.selectTakeaway()

        override fun onDeliverySelected() = presenter.selectDelivery()
    }

    /**
     * Puts the product search screen on top of the shop through the place navigator.
     */
    override fun showSearchHint(placeId: String, hint: String) {
        findNavigator().addFragment(
            PlaceProductSearchFragment::class.java,
            PlaceProductSearchFragment.createArgs(placeId, hint)
        )
    }

    override fun showSubcategories(
        placeId: String,
        categoryId: String,
        categoryName: String,
        hint: String,
        subcategories: List<SubcategoryItemData>
    ) {
        // The category screen gets the subcategories and the search hint from the presenter, so it
        // can show them without loading them again.
        findNavigator().addFragment(
            CategoryFragment::class.java,
            CategoryFragment.createArguments(
                placeId = placeId,
                categoryId = categoryId,
                categoryName = categoryName,
                hint = hint,
                subcategories = subcategories
            )
        )
    }

    /**
     * Updates only the delivery row through a payload instead of rebuilding the list.
     */
    override fun showDistance(distance: String) = notifyDeliveryItem(DeliveryItem.TakeawayDistance(distance))

    override fun setDeliveryType(deliveryType: Boolean) = notifyDeliveryItem(DeliveryItem.DeliveryType(deliveryType))

    private fun notifyDeliveryItem(payload: Any) {
        // Looks only at the items the adapter holds now. With no delivery row (index -1) the
        // update is dropped, for example when the state had no delivery.
        val position = itemAdapter.adapterItems.indexOfFirst { it is DeliveryItem }
        if (position != -1) adapter.notifyAdapterItemChanged(position, payload)
    }

    /**
     * Shows the list, but leaves the error view as it is.
     */
    override fun hideLoading() {
        binding.list.isVisible = true
    }

    override fun showIntent(intent: Intent) {
        startActivity(intent)
    }

    companion object {
        private const val ARGS_PLACE_ID = "ShopFragment.ARGS_PLACE_ID"

        /**
         * The only place that writes ARGS_PLACE_ID, which providePresenter requires.
         */
        fun createArgs(placeId: String) = bundleOf(ARGS_PLACE_ID to placeId)
    }
}
