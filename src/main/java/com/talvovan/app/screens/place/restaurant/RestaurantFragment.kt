/*
 * Shows one restaurant screen as a single RecyclerView list built from presenter states, and sends
 * user actions from list rows and child dialogs back to the presenter. The presenter is created in
 * createPresenter from the place id in the arguments and pushes states into showState. showState
 * rebuilds the whole list and records the index of each category header. scrollToCategory jumps to
 * those recorded indices, and the drag listener reports the category at the top back through
 * currentCategorySubject, which every categories item is handed. Event hooks added in
 * onViewCreated connect row views to presenter calls, and results from child fragments arrive
 * through listeners registered in onCreate.
 */
package com.talvovan.app.screens.place.restaurant

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.talvovan.app.databinding.FragmentPridelinBinding
import com.talvovan.app.databinding.ItemRestaurantDeliveryBinding
import com.talvovan.app.screens.place.restaurant.adapter.CategoryItemData
import com.talvovan.app.screens.place.restaurant.categories.CategoriesFragment
import com.talvovan.app.screens.place.search.PlaceProductSearchFragment
import com.talvovan.app.view.DeliveryChooserView
import com.talvovan.client.R
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import ui.itemdivider.SectionDividerDecoration
import place.findNavigator
import place.findPlaceRepository
import app.place.chain.findPlaceChainNavigator
import app.decoration.ItemSpacingDecoration
import app.di.place.PlaceModule
import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.core.parameter.parametersOf
import permission.PermissionRequesterDelegate
import app.permission.LocationPermissionCheckerImpl
import app.location.permission.LocationPermissionHandler
import app.banner.BannerItem
import app.pridelin.RestaurantCategoriesItem as CategoriesItem
import app.pridelin.CategoriesState
import app.pridelin.DeliveryItem
import app.pridelin.DishItem
import app.pridelin.DishItemData
import app.pridelin.PridelinItem
import app.pridelin.PridelinPlaceItemData as PridelinPlaceData
import app.pridelin.SpacingDecoration
import app.pridelin.LoadingItem
import app.pridelin.PlaceDividerItem
import app.pridelin.StickyCategoryHeader as RestaurantAdapter
import app.pridelin.RestaurantCategoryItem
import app.pridelin.SearchItem2
import app.pridelin.updateDishItems
import app.order.basket.DishAdapter as DishActionHook
import app.order.basket.RestaurantState
import app.order.basket.RestaurantView
import app.core.OffsetSmoothScroller
import app.shop.list.ShopClosedItem

class RestaurantFragment : MvpAppCompatFragment(), RestaurantView {

    /**
     * Assigned by RestaurantFragment$$PresentersBinder from createPresenter; every view callback
     * below forwards to it.
     */
    @InjectPresenter
    lateinit var presenter: RestaurantPresenter

    /**
     * The same instance as the list's GridLayoutManager, kept for findFirstVisibleItemPosition and
     * startSmoothScroll; it is only set in onViewCreated, so the scroll helpers need the view to
     * exist.
     */
    private lateinit var screenLayoutManager: LinearLayoutManager

    private lateinit var requestManager: RequestManager

    /**
     * BIND binds to the view returned by onCreateView, so that view must be the fragment_pridelin
     * layout.
     */
    private val binding: FragmentPridelinBinding by viewBinding(CreateMethod.BIND)

    /**
     * Holds the rows set by showState; id lookups, dish search and diffing go through it, while
     * notifications, item lookups by position and event hooks go through itemsAdapter at the same
     * indices.
     */
    private val adapter = com.mikepenz.fastadapter.adapters.ItemAdapter<com.mikepenz.fastadapter.IItem<out RecyclerView.ViewHolder>>()

    private val fastAdapter = com.mikepenz.fastadapter.FastAdapter.with(adapter)

    private val itemsAdapter = RestaurantAdapter(fastAdapter)

    /**
     * Maps a category id to the list index of its header. Only showState fills it, anew for each
     * Success state, with putIfAbsent, so the first header that lists an id fixes its index.
     */
    private val categoryPositions = mutableMapOf<String, Int>()

    /**
     * showProgress starts the request for fine and coarse location, and its outcome goes to
     * presenter.onLocationResult.
     */
    private val locationPermission by PermissionRequesterDelegate(
        this,
        listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
        LocationPermissionHandler(),
        LocationPermissionCheckerImpl()
    )

    /**
     * The highlighted category; scrollToCategory and the drag listener write it. The same relay is
     * passed to every CategoriesItem that showState builds, so it outlives list rebuilds, and as a
     * BehaviorRelay it replays its latest id to each new subscriber.
     */
    private val currentCategorySubject: com.jakewharton.rxrelay2.BehaviorRelay<CategoriesItem.CategoryId> = com.jakewharton.rxrelay2.BehaviorRelay.create()

    companion object Factory {
        // createPresenter throws IllegalArgumentException if this place id is missing or not a
        // String.
        fun createArguments(placeId: String) = bundleOf(
            ARGS_PLACE_ID to placeId
        )

        private const val ARGS_PLACE_ID = "RestaurantFragment.ARGS_PLACE_ID"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both keys are listened for on the child fragment manager with this fragment as owner, so
        // results are delivered once it is at least STARTED; a search result is handled the same
        // way as a category choice.
        listenForCategoryResult("CategoriesFragment.CATEGORIES_REQUEST_KEY", "CategoriesFragment.CATEGORIES_RESULT_KEY")
        listenForCategoryResult("SearchFragment.SEARCH_REQUEST_KEY", "SearchFragment.SEARCH_RESULT_KEY")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):
        View = inflater.inflate(R.layout.fragment_pridelin, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // One request manager tied to this context, shared by all pridelin and dish items.
            requestManager = Glide.with(root.context)
            error.setOnReloadClickListener { presenter.onRetryClicked() }
            list.run {
                setHasFixedSize(true)
                // Two spans: ScreenSpanSizeLookup gives each dish one span, so dishes sit two per
                // row, and every other row takes the full width.
                layoutManager = GridLayoutManager(context, 2)
                    .apply {
                        spanSizeLookup = ScreenSpanSizeLookup()
                    }
                    .also { screenLayoutManager = it }

                adapter = itemsAdapter
                // No item animator, so list diffs and payload updates are applied without
                // animation.
                itemAnimator = null
                addItemDecoration(
                    SectionDividerDecoration()
                        .setDivider(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.bg_divider))
                        .setItemDivider(R.id.itemRestaurantDelivery, nextViewTypes = listOf(R.id.itemRestaurantPridelin))
                        .setItemDivider(R.id.itemRestaurantBanner, isShowOnLastItem = false, nextViewTypes = listOf(R.id.itemRestaurantPridelin))
                        .setItemDivider(R.id.itemPlacePromocode, isShowOnLastItem = false, nextViewTypes = listOf(R.id.itemRestaurantPridelin))
                        .setItemDivider(R.id.itemRestaurantPridelin)
                        .setItemDivider(R.id.itemRestaurantDish, isShowOnLastItem = false)
                )

                addItemDecoration(
                    ItemSpacingDecoration(context)
                        .setBothEdgeSpace(R.dimen.margin_s)
                        .addSpace(R.id.itemShopClosed, spaceOnLast = R.dimen.margin_l, spaceBetweenEnd = R.dimen.margin_l)
                        .addSpace(R.id.itemRestaurantDelivery, spaceOnLast = R.dimen.margin_l, spaceBetweenEnd = R.dimen.margin_l)
                        .addSpace(R.id.itemRestaurantPridelin, spaceOnFirst = R.dimen.margin_m, spaceBetweenStart = R.dimen.margin_m, spaceOnLast = R.dimen.margin_m, spaceBetweenEnd = R.dimen.margin_m)
                        .addSpace(R.id.itemRestaurantSearch, spaceOnFirst = R.dimen.margin_l, spaceBetweenStart = R.dimen.margin_l)
                        .addSpace(R.id.itemRestaurantBanner, spaceOnLast = R.dimen.margin_s, spaceBetweenEnd = R.dimen.margin_s)
                )

                addItemDecoration(
                    SpacingDecoration(context, R.id.itemRestaurantDish)
                        .withBottomSpace(R.dimen.margin_m)
                        .withHorizontalSpace(R.dimen.margin_xs)
                )

                // Keeps the highlighted category in step with scrolling done by the user; see
                // ScreenScrollListener.
                addOnScrollListener(ScreenScrollListener())
            }

            // Returns whether the click was handled
            fastAdapter.onClickListener = { _, _, item, _ ->
                when (item) {
                    is SearchItem2 -> {
                        presenter.onPromoClicked()
                        true
                    }
                    is DishItem -> {
                        presenter.onDishClicked(item.data)
                        true
                    }
                    else -> false
                }
            }
            // Each hook links one row type's inner views to presenter calls; rows without a
            // matching holder type are skipped by the hook's own casts.
            itemsAdapter.addEventHook(PridelinClickHandler())
            itemsAdapter.addEventHook(CategoriesClickHandler())
            itemsAdapter.addEventHook(DishActionHandler())
            itemsAdapter.addEventHook(DeliveryClickHandler())
        }
    }

    private fun listenForCategoryResult(requestKey: String, resultKey: String) {
        childFragmentManager.setFragmentResultListener(requestKey, this) { _, bundle ->
            onCategoryResult(resultKey, bundle)
        }
    }

    private fun onCategoryResult(resultKey: String, bundle: Bundle) {
        // A result without a CategoryItemData under resultKey is ignored.
        val category = bundle.getParcelable<CategoryItemData>(resultKey) ?: return
        presenter.onCategorySelected(category.id)
    }

    /**
     * Despite the name, it only requests location permission and passes the result to the
     * presenter.
     */
    override fun showProgress() {
        locationPermission.request {
            presenter.onLocationResult(it)
        }
    }

    /**
     * CategoriesFragment is built through the child manager's fragment factory with the categories
     * as arguments and shown with no tag; the chosen category returns through the
     * CATEGORIES_REQUEST_KEY listener.
     */
    override fun showCategories(categories: List<CategoryItemData>) {
        binding.root.context.run {
            val categoriesArguments = CategoriesFragment.createArguments(categories)
            (childFragmentManager.fragmentFactory.instantiate(classLoader, CategoriesFragment::class.java.name)
                as CategoriesFragment)
                .apply {
                    arguments = categoriesArguments
                }
        }
            .show(childFragmentManager, null)
    }

    /**
     * Does nothing if the id has no header in the last Success list. Otherwise it sets the
     * highlight before scrolling; the scroll listener leaves it alone because the scroll is not a
     * drag.
     */
    override fun scrollToCategory(categoryId: String) {
        categoryPositions[categoryId]?.let {
            currentCategorySubject.accept(CategoriesItem.CategoryId(categoryId))

            smoothScrollToCategory(it)
        }
    }

    /**
     * Opens the dish only if it is in the current list; otherwise nothing happens.
     */
    override fun scrollToDish(dishId: String) {
        adapter.adapterItems
            .find { (it is DishItem) && (it.data.id == dishId) }
            ?.let {
                presenter.onDishClicked((it as DishItem).data)
            }
    }

    override fun openSearch(placeId: String, hint: String) {
        findNavigator()
            .addFragment(
                PlaceProductSearchFragment::class.java,
                PlaceProductSearchFragment.createArgs(placeId, hint)
            )
    }

    /**
     * Empty shows the error view and hides the list; every other state shows the list. Success
     * rebuilds every row in a fixed order: closed notice, delivery, banners, pridelin, search,
     * categories, divider, then each header with its dishes. Error replaces the rows with one
     * LoadingItem, and other states change only visibility.
     */
    override fun showState(state: RestaurantState): Unit = with(binding) {
        error.isVisible = state is RestaurantState.Empty
        list.isVisible = state !is RestaurantState.Empty

        if (state is RestaurantState.Success) {
            val items = mutableListOf<com.mikepenz.fastadapter.IItem<out RecyclerView.ViewHolder>>()

            state.closed?.let {
                items += ShopClosedItem(it)
            }

            if (state.delivery != null) {
                items += DeliveryItem(state.delivery)
            }

            state.banners.forEach {
                items += BannerItem(it)
            }

            if (state.pridelin != null) {
                items += PridelinItem(state.pridelin, requestManager)
            }

            val search = state.search
            items += SearchItem2(search)

            val categories = state.categories

            items += CategoriesItem(
                CategoriesState(
                    categories
                ),
                currentCategorySubject
            )

            items += PlaceDividerItem()

            // Positions from the previous Success state are dropped here and nowhere else.
            categoryPositions.clear()
            state.categoriesWithDishes.forEach {
                // The position is taken before the header is added, so it is the header's own
                // index. Example: delivery, one banner and pridelin give indices 0–5 with
                // search, categories and divider, so the first header is at 6. If that category
                // has 4 dishes, the next header is at 11.
                categoryPositions.putIfAbsent(it.category.id, items.size)

                items += RestaurantCategoryItem(it.category)

                it.dishes.forEach { dish ->
                    items += DishItem(dish, requestManager)
                }
            }

            // Diffs the new rows against the current ones and dispatches only the changes instead
            // of resetting the list.
            com.mikepenz.fastadapter.diff.FastAdapterDiffUtil.set(adapter, items)
        }

        if (state is RestaurantState.Error) {
            // A plain set, with no diff.
            adapter.set(listOf(LoadingItem()))
        }
    }

    override fun setDeliveryType(deliveryType: Boolean) {
        // The delivery row is found by the identifier R.id.itemRestaurantDelivery; -1 means no
        // such row is shown, and then nothing is sent. The payload lets the row update just its
        // delivery choice.
        val position = adapter.getAdapterPosition(R.id.itemRestaurantDelivery.toLong())
        if (position != -1) {
            itemsAdapter.notifyItemChanged(position, DeliveryItem.DeliveryType(deliveryType))
        }
    }

    override fun showDistance(distance: String) {
        val position = adapter.getAdapterPosition(R.id.itemRestaurantDelivery.toLong())
        if (position != -1) {
            // Same lookup as setDeliveryType, with the distance as payload.
            itemsAdapter.notifyItemChanged(position, DeliveryItem.TakeawayDistance(distance))
        }
    }

    override fun startIntent(intent: Intent) {
        startActivity(intent)
    }

    override fun showDish(dish: DishItemData) {
        adapter.updateDishItems(dish, requestManager)
    }

    /**
     * Called through the binder; the place id, chain navigator and place repository are passed in
     * that order.
     */
    @ProvidePresenter
    fun createPresenter(): RestaurantPresenter = PlaceModule
        .RESTAURANT_PRESENTER
        .resolve(parameters = {
            parametersOf(
                arguments
                    ?.get(ARGS_PLACE_ID) as? String
                    ?: throw IllegalArgumentException(ARGS_PLACE_ID),
                findPlaceChainNavigator(),
                findPlaceRepository()
            )
        })

    private inner class ScreenSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {

        init {
            // Caching span and group indices spares GridLayoutManager from recounting spans from
            // position 0 on each layout.
            isSpanGroupIndexCacheEnabled = true
            isSpanIndexCacheEnabled = true
        }

        override fun getSpanSize(position: Int): Int {
            val viewType = itemsAdapter.getItemViewType(position)
            // Example: header at 6 and dishes at 7 to 10 give the header both spans, dishes 7 and
            // 8 one row, and 9 and 10 the next.
            return if (viewType == R.id.itemRestaurantDish) 1 else 2
        }
    }

    private inner class ScreenScrollListener : RecyclerView.OnScrollListener() {

            /**
             * True from a drag until the next idle, so a fling that follows a drag still updates
             * the highlight, while a smooth scroll started from idle does not.
             */
            private var dragging = false

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> { dragging = false }
                    RecyclerView.SCROLL_STATE_DRAGGING -> { dragging = true }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if(dragging) {
                    val firstVisiblePosition = screenLayoutManager.findFirstVisibleItemPosition()

                    // A header gives its own id and a dish gives its category id; any other row at
                    // the top, such as the banners above the first header, gives null and clears
                    // the highlight.
                    val id = when(val item = itemsAdapter.getItem(firstVisiblePosition)) {
                        is RestaurantCategoryItem -> item.data.id
                        is DishItem -> item.data.categoryId
                        else -> null
                    }

                    // Emits only on change, so scrolling through one category's dishes does not
                    // repeat its id.
                    if(id != currentCategorySubject.value?.value) {
                        currentCategorySubject.accept(CategoriesItem.CategoryId(id))
                    }
                }
            }
    }

    // Jumps close to the target first so that the following smooth scroll stays short
    private fun scrollToPosition(position: Int) {
        val topPosition = screenLayoutManager.findFirstVisibleItemPosition()
        val limit = 20

        if (Math.abs(position - topPosition) > limit) {
            // Example: top at 5 and target 60 jump to 40, leaving 20 rows for the smooth scroll;
            // top at 50 and target 3 jump to 23. A gap of 20 or less needs no jump.
            val stub = if (position > topPosition) position - limit else position + limit
            screenLayoutManager.scrollToPosition(stub)
        }
    }

    private fun smoothScrollToCategory(position: Int) {
        (parentFragment as? ParentCallback)?.collapse()

        scrollToPosition(position)

        val context = binding.list.context
        // The height of the categories bar is passed to the smooth scroller as its offset.
        val offset = context.resources.getDimensionPixelSize(R.dimen.place__categories_height)
        val smoothScroller = OffsetSmoothScroller(context, offset)

        smoothScroller.targetPosition = position

        screenLayoutManager.startSmoothScroll(smoothScroller)
    }

    /**
     * Wires only PridelinItemViewHolder holders. Any other holder is left untouched.
     */
    private inner class PridelinClickHandler : com.mikepenz.fastadapter.listeners.CustomEventHook<PridelinItem>(), PridelinItem.PridelinListener {

        override fun attachEvent(view: View, viewHolder: RecyclerView.ViewHolder) {
            (viewHolder as? PridelinItem.PridelinItemViewHolder)
                ?.setListener(this@PridelinClickHandler)
        }

        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? =
            (viewHolder as? PridelinItem.PridelinItemViewHolder)
                ?.getBinding()
                ?.root

        override fun onExpanded() {
            presenter.onInfoClicked()
        }

        override fun onMoreClicked() {
            presenter.onChainInfoClicked()
        }

        override fun onPlaceClicked(item: PridelinPlaceData) {
            presenter.onChainClicked(item)
        }

        override fun onCollapsed() {
            presenter.onBackClicked()
        }
    }

    /**
     * Unlike the other hooks, it checks the view rather than the holder, so listeners are set only
     * when the delivery holder's binding root is a DeliveryChooserView.
     */
    private inner class DeliveryClickHandler : com.mikepenz.fastadapter.listeners.CustomEventHook<DeliveryItem>(), DeliveryChooserView.ChooserListener,
        DeliveryChooserView.DeliverySelectionListener {

        override fun attachEvent(view: View, viewHolder: RecyclerView.ViewHolder) {
            (view as? DeliveryChooserView)
                ?.run {
                    listener = this@DeliveryClickHandler
                    deliverySelectionListener = this@DeliveryClickHandler
                }
        }

        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? =
            (viewHolder as? DeliveryItem.DeliveryViewHolder)
                ?.binding
                ?.root

        override fun onDeliverySelected() {
            presenter.onDeliveryClicked()
        }

        override fun onTakeawaySelected() {
            presenter.onTakeawayClicked()
        }

        override fun onAddressClick() {
            presenter.onRouteClicked()
        }
    }

    private inner class CategoriesClickHandler : com.mikepenz.fastadapter.listeners.CustomEventHook<CategoriesItem>(), CategoriesItem.CategoriesListener {

        /**
         * The holder keeps this handler as its listener, so category taps and the categories
         * button reach the presenter.
         */
        override fun attachEvent(view: View, viewHolder: RecyclerView.ViewHolder) {
            (viewHolder as? CategoriesItem.CategoriesViewHolder)
                ?.listener = this@CategoriesClickHandler
        }

        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? =
            (viewHolder as? CategoriesItem.CategoriesViewHolder)
                ?.binding
                ?.root

        override fun onCategorySelected(id: String) {
            presenter.onCategorySelected(id)
        }

        override fun onCategoriesButtonClick() {
            presenter.onCategoriesOpened()
        }
    }

    private inner class DishActionHandler : DishActionHook() {

        override fun onDishAdded(data: DishItemData) {
            presenter.onDishAddClicked(data)
        }

        override fun onDishRemoved(data: DishItemData) {
            // Removal is reported as a count change, not as a separate removal call.
            presenter.onDishCountChanged(data)
        }
    }

    /**
     * A parent fragment implements this to collapse its header before the list scrolls to a
     * category.
     */
    interface ParentCallback {
        fun collapse()
    }
}
