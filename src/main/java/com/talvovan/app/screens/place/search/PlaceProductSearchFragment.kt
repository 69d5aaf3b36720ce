/*
 * Shows a bottom-sheet search over one place's dishes. Typing, clicks and category picks go to a
 * Moxy presenter, and the MenuState it pushes back is drawn into a two-column grid. The presenter
 * is built from the place id and hint passed in the fragment arguments, so the fragment needs the
 * bundle from createArgs. All rows live in one FastAdapter: a categories row spanning both
 * columns, then dish cards one column wide. A category picked through closeScreen is kept and sent
 * back as a fragment result only after the sheet collapses.
 */
package com.talvovan.app.screens.place.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.talvovan.app.databinding.FragmentPlaceSearchBinding
import com.talvovan.app.screens.place.restaurant.adapter.CategoryItemData
import com.talvovan.client.R
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import com.mikepenz.fastadapter.listeners.CustomEventHook
import app.decoration.ItemSpacingDecoration
import app.pridelin.DishItem
import app.pridelin.DishItemData
import app.pridelin.RestaurantCategoriesItem
import app.pridelin.SpacingDecoration
import app.pridelin.updateDishItems
import app.di.place.PlaceModule
import app.order.basket.DishAdapter
import app.shop.list.LoadingPlaceholderItem
import app.ui.bottomsheet.BottomSheetFragment
import app.util.hideKeyboard
import app.util.showKeyboard
import app.di5.inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.core.parameter.parametersOf
import place.findNavigator
import place.findPlaceRepository
import restaurant.menu.MenuState
import restaurant.menu.RestaurantMenuView

internal class PlaceProductSearchFragment : BottomSheetFragment<FragmentPlaceSearchBinding>(),
        RestaurantMenuView {

    /**
     * Moxy fills this through createPresenter.
     */
    @InjectPresenter
    lateinit var presenter: PlaceProductSearchPresenter

    /**
     * Loading, state and single-dish updates all replace or patch this one adapter's list.
     */
    private val itemAdapter = ItemAdapter<IItem<out RecyclerView.ViewHolder>>()
    private val fastAdapter = FastAdapter.with(itemAdapter)

    /**
     * Set by closeScreen and read in onCollapsed; it stays null when the sheet closes without a
     * pick, so no result is sent then.
     */
    private var selectedCategory: CategoryItemData? = null

    /**
     * Assigned in onViewCreated; showState and showDish read it, so calling them before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var requestManager: RequestManager

    override val title: String
        get() = "PlaceScreen"

    override fun createBinding(
        inflater: LayoutInflater,
        container: FrameLayout,
    ): FragmentPlaceSearchBinding = FragmentPlaceSearchBinding.inflate(inflater, container, false)

    /**
     * The presenter is told about the exit before the sheet starts closing.
     */
    private fun onClearClick(view: View) {
        presenter.onBack()
        closeSheet()
    }

    private fun onReloadClick(view: View) {
        presenter.onRetry()
    }

    private fun onQueryClick(view: View) {
        presenter.onEntered()
    }

    /**
     * Setting empty text also fires afterTextChanged with an empty query, then the presenter is
     * told separately that the query was cleared.
     */
    private fun onSubmitClick(view: View) {
        binding.query.setText("")
        presenter.onQueryCleared()
    }

    @ProvidePresenter
    fun createPresenter(): PlaceProductSearchPresenter = PlaceModule.SEARCH_PRESENTER.resolve(parameters = {
        parametersOf(
                requireNotNull(arguments?.get(ARGS_PLACE_ID) as? String) {
                    ARGS_PLACE_ID
                },
                requireNotNull(arguments?.get(ARGS_HINT) as? String) {
                    ARGS_HINT
                },
                findPlaceRepository(),
        )
    })

    override fun showLoading() {
        // The typed query stays; only the list shows the loading placeholder.
        itemAdapter.setNewList(listOf(LoadingPlaceholderItem()))
    }

    /**
     * Visibility is worked out again on every call. Empty shows the error view and hides the list.
     * Success with no dishes shows the empty-state view.
     */
    override fun showState(state: MenuState) {
        with(binding) {
            error.isVisible = state is MenuState.Empty
            list.isGone = state is MenuState.Empty
            emptyState.root.isVisible = state is MenuState.Success && state.dishes.isEmpty()

            if (state is MenuState.Success) {
                val items = mutableListOf<IItem<out RecyclerView.ViewHolder>>()

                // The categories row always comes first, so it sits at position 0 and spans the
                // full width.
                items += RestaurantCategoriesItem(state.categories, isShowCategoriesIcon = false)

                // Hidden dishes are dropped here. For example, Success with 3 dishes, one not
                // visible, gives 3 rows: categories plus 2 dish cards.
                state.dishes.filter(DishItemData::isVisible).forEach { dish ->
                    items += DishItem(dish, requestManager)
                }

                // Diffing against the current rows keeps unchanged cards bound instead of
                // redrawing the whole list.
                FastAdapterDiffUtil.set(itemAdapter, items)
            }

            if (state is MenuState.Loading) {
                itemAdapter.setNewList(listOf(LoadingPlaceholderItem()))
            }

            if (state is MenuState.Idle) {
                itemAdapter.clear()
            }
        }
    }

    /**
     * Patches only the matching dish row, such as a new count, without rebuilding the state.
     */
    override fun showDish(dish: DishItemData) {
        itemAdapter.updateDishItems(dish, requestManager)
    }

    override fun showHint(hint: String) {
        binding.query.hint = hint
    }

    /**
     * The result is not sent here; onCollapsed sends it once the sheet has finished closing.
     */
    override fun closeScreen(data: CategoryItemData?) {
        selectedCategory = data

        closeSheet()
    }

    override fun onCollapsed() {
        // launchWhenStarted waits until the fragment is at least started before touching the
        // keyboard, the navigator and the result.
        lifecycleScope.launchWhenStarted {
            binding.query.hideKeyboard()

            findNavigator().showBack()

            // Hands the chosen category back to the screen that opened the search.
            selectedCategory?.let { data ->
                setFragmentResult(SEARCH_REQUEST_KEY, bundleOf(SEARCH_RESULT_KEY to data))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requestManager = Glide.with(binding.root.context)

        with(binding) {
            close.setOnClickListener(this@PlaceProductSearchFragment::onClearClick)
            error.setOnReloadClickListener(this@PlaceProductSearchFragment::onReloadClick)

            query.setOnClickListener(this@PlaceProductSearchFragment::onQueryClick)
            // Each edit sends the full current text, including the clearing done in onSubmitClick.
            // A null Editable becomes an empty string.
            query.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) =
                    Unit

                override fun afterTextChanged(s: Editable?) {
                    presenter.onQueryChanged((s ?: "").toString())
                }

            })
            // The keyboard opens as soon as the sheet's view is ready.
            query.showKeyboard()

            clear.setOnClickListener(this@PlaceProductSearchFragment::onSubmitClick)

            list.setHasFixedSize(true)
            // Two spans per row; DishSpanSizeLookup decides per position whether an item takes one
            // or both.
            list.layoutManager = GridLayoutManager(list.context, 2).apply {
                spanSizeLookup = DishSpanSizeLookup()
            }
            list.adapter = fastAdapter
            // Spacing for the categories row is keyed by its item id, so it applies only to that
            // row.
            list.addItemDecoration(
                ItemSpacingDecoration(list.context)
                    .addSpace(
                        R.id.itemPlaceSearchCategories,
                        spaceOnFirst = R.dimen.margin_m,
                        startEdgeSpace = R.dimen.margin_m,
                        endEdgeSpace = R.dimen.margin_l,
                    )
            )
            list.addItemDecoration(
                SpacingDecoration(list.context, R.id.itemRestaurantDish)
                    .withBottomSpace(R.dimen.margin_m)
                    .withHorizontalSpace(R.dimen.margin_xs)
            )
        }

        // Only dish taps are consumed by returning true. Other items return false and fall through
        // to FastAdapter's default handling.
        fastAdapter.onClickListener = { _, _, item, position ->
            if (item is DishItem) {
                presenter.onDishClick(item.data, position)

                true
            } else {
                false
            }
        }

        // These hooks carry category picks and dish add/remove events to the presenter.
        fastAdapter.addEventHook(CategoryCallbacks())
        fastAdapter.addEventHook(DishCallbacks())
    }

    private inner class CategoryCallbacks : CustomEventHook<RestaurantCategoriesItem>(),
            RestaurantCategoriesItem.CategoriesListener {

        /**
         * Sets this hook as the listener on each categories view holder it is attached to, so a
         * tapped category reaches onCategorySelected.
         */
        override fun attachEvent(view: View, viewHolder: RecyclerView.ViewHolder) {
            (viewHolder as? RestaurantCategoriesItem.CategoriesViewHolder)?.listener = this
        }

        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? =
            (viewHolder as? RestaurantCategoriesItem.CategoriesViewHolder)?.binding?.root

        /**
         * The categories button is ignored on this screen.
         */
        override fun onCategoriesButtonClick() = Unit

        override fun onCategorySelected(id: String) {
            presenter.onCategoryChosen(id)
        }

    }

    // Dishes take one of the two grid columns, every other item spans the whole row.
    private inner class DishSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {

        /**
         * Span size depends only on the item's view type, so cached span indices match what
         * getSpanSize would return.
         */
        init {
            isSpanIndexCacheEnabled = true
            isSpanGroupIndexCacheEnabled = true
        }

        /**
         * For example, categories at position 0 gets 2, and dishes at positions 1 and 2 get 1
         * each, so they share one row.
         */
        override fun getSpanSize(position: Int): Int = when (fastAdapter.getItemViewType(position)) {
            R.id.itemRestaurantDish -> 1
            else -> 2
        }

    }

    /**
     * Routes a card's add action to onDishAddClick and its remove action to onDishCount.
     */
    private inner class DishCallbacks : DishAdapter() {

        override fun onDishAdded(data: DishItemData) {
            presenter.onDishAddClick(data)
        }

        override fun onDishRemoved(data: DishItemData) {
            presenter.onDishCount(data)
        }

    }

    /**
     * The request and result keys are public so the opening screen can listen for the picked
     * category. The argument keys are private, so callers build the bundle through createArgs.
     */
    companion object {
        const val SEARCH_REQUEST_KEY = "SearchFragment.SEARCH_REQUEST_KEY"
        const val SEARCH_RESULT_KEY = "SearchFragment.SEARCH_RESULT_KEY"

        private const val ARGS_PLACE_ID = "SearchFragment.ARGS_PLACE_ID"
        private const val ARGS_HINT = "SearchFragment.ARGS_HINT"

        fun createArgs(placeId: String, hint: String) = bundleOf(
                ARGS_PLACE_ID to placeId,
                ARGS_HINT to hint,
        )
    }

}
