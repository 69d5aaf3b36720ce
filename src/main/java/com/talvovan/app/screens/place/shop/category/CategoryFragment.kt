/*
 * Shows one shop category as a bottom sheet with a header of a divider and category chips, a
 * two-column grid of dishes, and a pagination footer, each held in its own ItemAdapter and joined
 * by one FastAdapter. A Moxy presenter built from the fragment arguments drives the screen through
 * the CategoriesView callbacks, which replace header and footer items and append pages of dishes.
 * User input goes back to the presenter from click hooks, the endless scroll listener, a fragment
 * result from the product search screen and an in-app broadcast that carries a picked category.
 * Sub-screens open through the navigator found from the fragment.
 */
package com.talvovan.app.screens.place.shop.category

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.order.basket.DishAdapter
import app.ui.bottomsheet.BottomSheetFragment
import app.category.CategoriesState
import app.category.CategoriesView
import app.category.CategoryUpdate
import app.category.FooterState
import ui.category.CategoryChipAdapter
import ui.category.CategoryListItem
import com.talvovan.app.databinding.FragmentShopCategoryBinding
import com.talvovan.app.screens.place.restaurant.adapter.CategoryItemData
import com.talvovan.app.screens.place.search.PlaceProductSearchFragment
import com.talvovan.app.screens.place.shop.adapter.SubcategoryItemData
import com.talvovan.app.screens.place.shop.category.filter.CategoryFilterFragment
import com.talvovan.client.R
import com.talvovan.uikit.databinding.ItemPaginationShimmerFooterBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.google.android.material.button.MaterialButton
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.listeners.ClickEventHook
import com.mikepenz.fastadapter.listeners.CustomEventHook
import com.mikepenz.fastadapter.scroll.EndlessRecyclerOnScrollListener
import app.decoration.ItemSpacingDecoration
import app.di.place.PlaceModule
import org.koin.core.parameter.parametersOf
import app.pridelin.CategoriesState as CategoriesData
import app.pridelin.DishItem
import app.pridelin.DishItemData
import app.pridelin.PlaceDividerItem
import app.pridelin.RestaurantCategoryItem
import app.pridelin.SpacingDecoration
import app.pridelin.updateDishItems
import app.di5.inject
import ui.itemdivider.SectionDividerDecoration
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import app.shop.list.LoadingPlaceholderItem
import app.shop.list.PaginationFooterItem
import app.shop.list.SkeletonFooterItem
import place.findNavigator
import place.findPlaceRepository

class CategoryFragment : BottomSheetFragment<FragmentShopCategoryBinding>(), CategoriesView {

    companion object {
        private const val ARGS_PLACE_ID: String = "CategoryFragment.ARGS_PLACE_ID"
        private const val ARGS_CATEGORY_ID: String = "CategoryFragment.ARGS_CATEGORY_ID"
        private const val ARGS_CATEGORY_NAME: String = "CategoryFragment.ARGS_CATEGORY_NAME"
        private const val ARGS_CATEGORY_HINT: String = "CategoryFragment.ARGS_CATEGORY_HINT"
        private const val ARGS_PARENT_CATEGORY: String = "CategoryFragment.ARGS_PARENT_CATEGORY"
        private const val ARGS_PARENT_CATEGORY_NAME: String = "CategoryFragment.ARGS_PARENT_CATEGORY_NAME"
        private const val ARGS_SUBCATEGORIES: String = "CategoryFragment.ARGS_SUBCATEGORIES"

        /**
         * Only parentCategoryId and rootCategoryName may be null; createPresenter rejects a bundle
         * that lacks any of the four required string keys.
         */
        fun createArguments(
            placeId: String,
            categoryId: String,
            categoryName: String,
            hint: String,
            parentCategoryId: String? = null,
            rootCategoryName: String? = null,
            subcategories: List<SubcategoryItemData>
        ): Bundle {
            return bundleOf(
                ARGS_PLACE_ID to placeId,
                ARGS_CATEGORY_ID to categoryId,
                ARGS_CATEGORY_NAME to categoryName,
                ARGS_CATEGORY_HINT to hint,
                ARGS_PARENT_CATEGORY to parentCategoryId,
                ARGS_PARENT_CATEGORY_NAME to rootCategoryName,
                ARGS_SUBCATEGORIES to subcategories
            )
        }
    }

    /**
     * Listens for category picks broadcast inside the app; a matching intent with a non-null item
     * makes the same presenter call as a chip tap or a search result.
     */
    private val categoryResultReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent?.action == "CATEGORY_RESULT_ACTION") {
                val item = intent.getParcelableExtra<CategoryItemData?>("CATEGORY_RESULT_ITEM")
                if (item != null) {
                    presenter.onCategoryClicked(item)
                }
            }
        }
    }
    /**
     * The three adapters are joined in this order, so global positions run header items, then
     * dishes, then footer. For example, 2 header items and 10 dishes put the footer at position
     * 12.
     */
    private val categoryAdapter = ItemAdapter<IItem<out ViewHolder>>()
    private val dishAdapter = ItemAdapter<IItem<out ViewHolder>>()
    private val footerAdapter = ItemAdapter<IItem<out ViewHolder>>()
    private val fastAdapter = FastAdapter.with(listOf(categoryAdapter, dishAdapter, footerAdapter))

    /**
     * Set in onViewCreated; updatePagination and showDish read it, so they must not run before the
     * view exists.
     */
    private lateinit var requestManager: RequestManager
    /**
     * Created in setupEndlessScroll; hideProgress reads it, so it has to be set first.
     */
    private lateinit var endlessScrollListener: EndlessRecyclerOnScrollListener

    @InjectPresenter
    lateinit var presenter: CategoryPresenter

    /**
     * A String under the parent-category key marks a subcategory screen; a null parent id stored
     * by createArguments gives the category title instead.
     */
    override val title: String get() = if (arguments?.get(ARGS_PARENT_CATEGORY) is String) {
        "PlaceScreen_Subcategory"
    } else {
        "PlaceScreen_Category"
    }

    /**
     * RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out; the receiver is registered once
     * per onCreate and removed in onDestroy.
     */
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    private fun registerResultReceiver() = requireActivity().also { activity ->
        val filter = IntentFilter().apply {
            addAction("CATEGORY_RESULT_ACTION")
        }
        activity.registerReceiver(categoryResultReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
    }

    private fun unregisterResultReceiver() = requireActivity().also { activity ->
        activity.unregisterReceiver(categoryResultReceiver)
    }

    /**
     * Instead of a plain click listener, the hook sets itself as the holder's listener, so chip
     * taps and the show-all action arrive through the callbacks below.
     */
    private inner class CategoryClickHandler :
        CustomEventHook<CategoryListItem>(),
        CategoryChipAdapter.CategoryClickListener {
        override fun onBind(viewHolder: ViewHolder): View? {
            // Returning null for other holders keeps this hook off rows that are not the category
            // list.
            return if (viewHolder is CategoryListItem.CategoryListItemHolder) viewHolder.binding.root else null
        }

        override fun attachEvent(view: View, viewHolder: ViewHolder) {
            if (viewHolder is CategoryListItem.CategoryListItemHolder) {
                viewHolder.listener = this
            }
        }

        override fun onCategoryClick(data: CategoryItemData, position: Int) {
            presenter.onCategoryClicked(data)
        }

        override fun onShowAll() {
            presenter.showCategoryList()
        }
    }

    private inner class DishClickHandler : DishAdapter() {

        override fun onDishAdded(data: DishItemData) {
            presenter.onDishRemoved(data)
        }

        override fun onDishRemoved(data: DishItemData) {
            presenter.onBasketCountChanged(data)
        }
    }

    /**
     * Attaches only to the retry button of the pagination footer; other holders return null and
     * get no click handling.
     */
    private inner class FooterClickHandler : ClickEventHook<PaginationFooterItem>() {
        override fun onBind(viewHolder: ViewHolder): MaterialButton? {
            val binding: ItemPaginationShimmerFooterBinding? =
                (viewHolder as? PaginationFooterItem.ViewHolder)?.binding
            return binding?.retryButton
        }

        override fun onClick(
            v: View,
            position: Int,
            fastAdapter: FastAdapter<PaginationFooterItem>,
            item: PaginationFooterItem
        ) {
            presenter.resetViewState()
        }
    }

    /**
     * Lays rows on the two-span grid: dish cells take one span so two sit side by side, and every
     * other view type fills the whole row.
     */
    private inner class CategorySpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        /**
         * Caching span index and group relies on a position's span size depending only on its view
         * type.
         */
        init {
            isSpanIndexCacheEnabled = true
            isSpanGroupIndexCacheEnabled = true
        }

        override fun getSpanSize(position: Int): Int {
            return when (fastAdapter.getItemViewType(position)) {
                R.id.itemRestaurantDish -> 1
                else -> 2
            }
        }
    }

    /**
     * Adds three decorations in layers: dividers after the chip row and between dishes (none after
     * the last dish), edge and gap spacing for the chip row and category headers, and bottom and
     * horizontal spacing for dish cells.
     */
    private fun addDecorations(recyclerView: RecyclerView) {
        recyclerView.addItemDecoration(
            SectionDividerDecoration()
                .setDivider(AppCompatResources.getDrawable(requireContext(), R.drawable.bg_divider))
                .setItemDivider(R.id.itemPlaceSearchCategories)
                .setItemDivider(R.id.itemRestaurantDish, isShowOnLastItem = false)
        )
        recyclerView.addItemDecoration(
            ItemSpacingDecoration(recyclerView.context)
                .addSpace(
                    R.id.itemPlaceSearchCategories,
                    startEdgeSpace = R.dimen.margin_m,
                    endEdgeSpace = R.dimen.margin_s,
                    spaceOnFirst = R.dimen.margin_m,
                    spaceOnLast = R.dimen.margin_s,
                    spaceBetweenStart = R.dimen.margin_m,
                    spaceBetweenEnd = R.dimen.margin_s
                )
                .addSpace(
                    R.id.itemRestaurantCategory,
                    startEdgeSpace = R.dimen.margin_s,
                    endEdgeSpace = R.dimen.margin_s,
                    spaceOnFirst = R.dimen.margin_s,
                    spaceOnLast = R.dimen.margin_s,
                    spaceBetweenStart = R.dimen.margin_s,
                    spaceBetweenEnd = R.dimen.margin_s
                )
        )
        recyclerView.addItemDecoration(
            SpacingDecoration(recyclerView.context, R.id.itemRestaurantDish)
                .withBottomSpace(R.dimen.margin_m)
                .withHorizontalSpace(R.dimen.margin_xs)
        )
    }

    private fun setupAdapterListeners(adapter: FastAdapter<IItem<out ViewHolder>>) {
        // Returning true marks a dish tap as handled; for every other item type false lets the
        // click go on to other handlers.
        adapter.onClickListener = listener@{ _, _, item, _ ->
            if (item is DishItem) {
                presenter.onDishClicked(item.data)
                return@listener true
            }
            false
        }
        adapter.addEventHook(CategoryClickHandler())
        adapter.addEventHook(DishClickHandler())
        adapter.addEventHook(FooterClickHandler())
    }

    private fun setupEndlessScroll() {
        // requireNotNull fails if the list has no layout manager yet, so this must run after
        // onViewCreated sets the grid.
        endlessScrollListener = CategoryEndlessScrollListener(
            layoutManager = requireNotNull(binding.list.layoutManager),
            fragment = this,
            items = footerAdapter
        )
        binding.list.addOnScrollListener(endlessScrollListener)
    }

    /**
     * A result bundle without a category under the result key is ignored.
     */
    private fun onSearchResult(result: Bundle) {
        val category = result.getParcelable<CategoryItemData>("SearchFragment.SEARCH_RESULT_KEY")
        if (category != null) {
            presenter.onCategoryClicked(category)
        }
    }

    private fun onBackClick() {
        closeSheet()
    }

    private fun onHeaderClick() {
        presenter.openCategoryInfo()
    }

    private fun onReloadClick() {
        presenter.refreshCategories()
    }

    override fun onCollapsed() = presenter.onRetryClicked()

    /**
     * Only Empty swaps the list for the error view. Success rebuilds the header with a divider
     * and, when present, the chip row, and Loading puts a single placeholder in the footer. Dish
     * items are left as they are in every state.
     */
    override fun showState(state: CategoriesState) {
        val isEmptyState = state is CategoriesState.Empty
        binding.also { binding ->
            binding.error.isVisible = isEmptyState
            binding.list.isVisible = !isEmptyState
        }
        if (state is CategoriesState.Success) {
            val categoryAdapterItems = ArrayList<IItem<out ViewHolder>>()
            categoryAdapterItems.add(PlaceDividerItem())
            if (state.categoriesItem != null) {
                categoryAdapterItems.add(CategoryListItem(state.categoriesItem))
            }
            categoryAdapter.setNewList(categoryAdapterItems)
        }
        if (state is CategoriesState.Loading) {
            footerAdapter.setNewList(listOf(LoadingPlaceholderItem()))
        }
    }

    /**
     * The skeleton footer stays only when update is null. Otherwise the optional category header
     * and the dishes are appended after the existing dishes and the footer is cleared; for
     * example, an update with a category and 3 dishes adds 4 items.
     */
    override fun updatePagination(footerState: FooterState, update: CategoryUpdate?) {
        footerAdapter.setNewList(listOf(SkeletonFooterItem(footerState)))
        if (update != null) {
            val dishes = ArrayList<IItem<out ViewHolder>>()
            if (update.category != null) {
                dishes.add(RestaurantCategoryItem(update.category))
            }
            update.dishes.forEach { dish ->
                dishes.add(DishItem(dish, requestManager))
            }
            if (dishes.isNotEmpty()) {
                dishAdapter.add(dishes)
            }
            footerAdapter.clear()
        }
    }

    override fun hideProgress() {
        endlessScrollListener.onLoadMore(endlessScrollListener.currentPage)
    }

    /**
     * Builds the presenter parameters from the arguments plus the place repository. A missing or
     * non-String required key throws IllegalArgumentException with that key as its message, while
     * the parent id, parent name and subcategories may be absent and become null.
     */
    @ProvidePresenter
    fun createPresenter() =
        PlaceModule.CATEGORY_PRESENTER.resolve(parameters = {
            val placeId = requireNotNull(arguments?.get(ARGS_PLACE_ID) as? String) { ARGS_PLACE_ID }
            val categoryId = requireNotNull(arguments?.get(ARGS_CATEGORY_ID) as? String) { ARGS_CATEGORY_ID }
            val categoryName = requireNotNull(arguments?.get(ARGS_CATEGORY_NAME) as? String) { ARGS_CATEGORY_NAME }
            val hint = requireNotNull(arguments?.get(ARGS_CATEGORY_HINT) as? String) { ARGS_CATEGORY_HINT }
            val category = arguments?.get(ARGS_PARENT_CATEGORY) as? String
            val name = arguments?.get(ARGS_PARENT_CATEGORY_NAME) as? String
            val subcategories = arguments?.get(ARGS_SUBCATEGORIES) as? List<SubcategoryItemData>
            parametersOf(
                CategoryPresenter.CategoryPresenterArgs(
                    placeId,
                    categoryId,
                    categoryName,
                    hint,
                    category,
                    name,
                    subcategories
                ),
                findPlaceRepository()
            )
        })

    /**
     * Pushes a new instance of this screen for the given category with an empty subcategory list;
     * because parentCategoryId is set, the new screen shows the subcategory title.
     */
    override fun openDishDetails(
        placeId: String,
        categoryId: String,
        categoryName: String,
        hint: String,
        parentCategoryId: String,
        rootCategoryName: String
    ) {
        findNavigator().addFragment(
            CategoryFragment::class.java,
            createArguments(placeId, categoryId, categoryName, hint, parentCategoryId, rootCategoryName, subcategories = ArrayList())
        )
    }

    /**
     * Opens the filter screen with the given categories packed into its arguments.
     */
    override fun showCategories(categories: CategoriesData) {
        findNavigator().addFragment(
            CategoryFilterFragment::class.java,
            CategoryFilterFragment.createArgs(categories)
        )
    }

    override fun showEmptyState() {
        findNavigator().showBack()
    }

    override fun showCategoryTitle(categoryName: String) {
        binding.name.text = categoryName
    }

    /**
     * Updates the matching dish items in place, reusing the fragment's requestManager for images.
     */
    override fun showDish(dish: DishItemData) {
        dishAdapter.updateDishItems(dish, requestManager)
    }

    override fun openCategoryPicker(placeId: String, hint: String) {
        findNavigator().addFragment(
            PlaceProductSearchFragment::class.java,
            PlaceProductSearchFragment.createArgs(placeId, hint)
        )
    }

    /**
     * The search result listener is registered on the child fragment manager under the search
     * request key, so only results set there reach onSearchResult.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        childFragmentManager.setFragmentResultListener(
            "SearchFragment.SEARCH_REQUEST_KEY",
            this
        ) { _, result ->
            onSearchResult(result)
        }
        registerResultReceiver()
    }

    /**
     * Unregisters the receiver added in onCreate, so each registration has a matching removal.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterResultReceiver()
    }

    /**
     * Order matters here: requestManager and the grid layout manager are set before anything reads
     * them, and the endless scroll listener is created only after the layout manager exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requestManager = Glide.with(binding.root.context)
        binding.apply {
            back.setOnClickListener { onBackClick() }
            search.setOnClickListener { onHeaderClick() }
            error.setOnReloadClickListener { onReloadClick() }
        }

        binding.list.also { recyclerView ->
            recyclerView.setHasFixedSize(true)
            // Two spans per row; CategorySpanSizeLookup decides which items take only one.
            recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 2)
                .apply {
                    spanSizeLookup = CategorySpanSizeLookup()
                }
            recyclerView.adapter = fastAdapter
            addDecorations(recyclerView)
        }
        setupAdapterListeners(fastAdapter)
        setupEndlessScroll()
        hideBackground()
    }

    override fun createBinding(inflater: LayoutInflater, container: FrameLayout) =
        FragmentShopCategoryBinding.inflate(inflater, container, false)
}
