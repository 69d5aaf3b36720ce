/*
 * Shows a search box, popular searches and search results grouped by category, all driven by
 * SearchPresenter through the SearchView callbacks. providePresenter creates the presenter from
 * the arguments that newArguments builds. setupViews wires the text field, two RecyclerViews and
 * the click handlers, which send user input to the presenter. The presenter answers through
 * renderState, which rebuilds the results list from each SearchState and, on Success, the category
 * strip. currentCategoryRelay holds the selected category, shared by the strip item and the click
 * handlers. A chosen item goes back to the caller as a fragment result.
 */
package com.talvovan.app.screens.main.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.talvovan.app.databinding.FragmentMainSearchBinding
import com.talvovan.app.screens.main.search.model.SearchItem
import com.talvovan.client.R
import com.mikepenz.fastadapter.adapters.ItemAdapter
import app.pridelin.RestaurantCategoriesItem
import app.pridelin.RestaurantCategoriesItem.CategoriesViewHolder
import app.pridelin.RestaurantCategoriesItem.CategoryId
import app.decoration.ItemSpacingDecoration
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.listeners.ClickEventHook
import app.di5.resolve
import app.util.hideKeyboard
import app.util.showKeyboard
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.core.parameter.parametersOf
import app.di2.PresenterProvider
import com.jakewharton.rxrelay2.BehaviorRelay
import search.PopularSearchItem
import search.SearchCategoryItem
import search.SearchPieceItem
import app.search.ScreenName
import app.search.SearchState
import app.search.SearchView
import app.ui.bottomsheet.BaseFragment

class SearchFragment : BaseFragment(), SearchView {

    /**
     * Binds to the view inflated from getLayoutId, so it is usable only while that view exists.
     */
    private val binding by viewBinding<FragmentMainSearchBinding>(CreateMethod.BIND)

    /**
     * Set by SearchFragment$$PresentersBinder to the instance from providePresenter.
     */
    @InjectPresenter
    lateinit var presenter: SearchPresenter

    private lateinit var glideManager: RequestManager

    /**
     * Holds mixed item types: category headers, result pieces and popular searches.
     */
    private val resultsItemsAdapter = ItemAdapter<IItem<out RecyclerView.ViewHolder>>()
    private val resultsAdapter = FastAdapter.with(resultsItemsAdapter)

    /**
     * Holds at most one RestaurantCategoriesItem, which is set only in the Success branch of
     * renderState.
     */
    private val categoriesItemsAdapter = ItemAdapter<IItem<out RecyclerView.ViewHolder>>()
    private val categoriesAdapter = FastAdapter.with(categoriesItemsAdapter)

    /**
     * Keeps the latest CategoryId and replays it to new subscribers, so the strip item shows the
     * current selection whenever it binds.
     */
    private val currentCategoryRelay = BehaviorRelay.create<CategoryId>()

    /**
     * The fragment instance can outlive its view. On a second onViewCreated this is already true,
     * so the presenter is asked to report the result count again.
     */
    private var initialized = false

    override val title: String
        get() = "SearchFragment"
    override fun getLayoutId(): Int = R.layout.fragment_main_search

    @ProvidePresenter
    fun providePresenter(): SearchPresenter {
        return PresenterProvider.searchPresenter.resolve {
            // categoryId may be absent, and then null is passed to the presenter.
            val categoryId = arguments?.get(ARG_CATEGORY_ID)
            // Throws IllegalArgumentException, with the key as its message, when the arguments
            // were not built with a source screen.
            val sourceScreen = requireNotNull(arguments?.get(ARG_SOURCE_SCREEN)) { ARG_SOURCE_SCREEN }
            parametersOf(
                categoryId,
                sourceScreen
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        if (initialized) presenter.reportResultsCount()
        initialized = true
    }

    override fun showEmpty() {
        binding.query.showKeyboard()
    }

    override fun renderState(state: SearchState) {
        // The shimmer shows while a search runs, the empty layout when nothing was found and the
        // error view when the search failed.
        binding.placeholder.isVisible = state is SearchState.Loading
        if (state is SearchState.Loading) binding.placeholder.startShimmer() else binding.placeholder.stopShimmer()
        binding.error.isVisible = state is SearchState.Empty
        binding.list.isVisible = state is SearchState.Success || state is SearchState.Initial
        binding.categories.isVisible = state is SearchState.Success
        binding.empty.root.isVisible = state is SearchState.NotFound

        // items is rebuilt from scratch for each state, so states other than Initial and Success
        // leave the list empty.
        resultsItemsAdapter.clear()
        val items = mutableListOf<IItem<out RecyclerView.ViewHolder>>()

        if (state is SearchState.Initial) {
            // setText fires the TextWatcher, so the presenter receives onQueryChanged("") here.
            binding.query.setText("")
            if (state.popularSearches.isNotEmpty()) {
                items.add(SearchCategoryItem(getString(R.string.main__search_popular)))
                items.addAll(state.popularSearches.map { PopularSearchItem(it) })
            }
        }

        if (state is SearchState.Success) {
            // Each Success resets the strip selection to state.defaultCategoryId, which drops any
            // earlier user choice.
            currentCategoryRelay.accept(CategoryId(state.defaultCategoryId))

            val categoriesItems = mutableListOf<IItem<out RecyclerView.ViewHolder>>()
            categoriesItems.add(
                RestaurantCategoriesItem(
                    data = state.categories,
                    currentCategoryId = currentCategoryRelay,
                    isShowCategoriesIcon = false
                )
            )

            // A category header is inserted each time the category of the visible items changes
            var currentCategoryName: String? = null
            // Hidden items are removed before grouping, so a category whose items are all hidden
            // gets no header.
            state.items
                .filter { it.isVisible }
                .forEach {
                    // Headers follow order, not grouping. For visible categories A, A, B, A the
                    // list gets headers A, B, A.
                    if (currentCategoryName == null || currentCategoryName != it.categoryName) {
                        currentCategoryName = it.categoryName
                        items.add(SearchCategoryItem(it.categoryName))
                    }
                    items.add(SearchPieceItem(it))
                }

            // Outside Success the strip keeps its old contents but is hidden.
            FastAdapterDiffUtil.set(categoriesItemsAdapter, categoriesItems)
        }

        FastAdapterDiffUtil.set(resultsItemsAdapter, items)
    }

    override fun showSearchItem(searchItem: SearchItem?) {
        // A null item is ignored and no result is sent.
        searchItem ?: return
        // Delivered through the Fragment Result API to the listener registered for
        // SEARCH_REQUEST_KEY. bundleOf throws IllegalArgumentException if SearchItem is of a type
        // a Bundle cannot hold.
        setFragmentResult(
            SEARCH_REQUEST_KEY,
            bundleOf(
                SEARCH_RESULT_KEY to searchItem
            )
        )
    }

    private fun setupViews() {
        glideManager = Glide.with(binding.root.context)

        binding.query.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable?) {
                // Every change reaches the presenter, including programmatic setText calls. A null
                // Editable is sent as an empty string.
                presenter.onQueryChanged(text?.toString() ?: "")
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        binding.query.setOnClickListener { presenter.onSearchCancelled() }

        setupRecyclers(binding)
        bindListeners()
    }

    private fun setupRecyclers(binding: FragmentMainSearchBinding) {
        // Lets CategoriesListener attach itself to each categories view holder as it binds.
        categoriesAdapter.addEventHook(CategoriesListener())

        val categoriesDecoration = ItemSpacingDecoration(binding.root.context)
            .setBothEdgeSpace(R.dimen.margin_m)
            .addSpace(
                viewType = R.id.itemRestaurantCategories,
                spaceBetweenEnd = R.dimen.margin_s,
                isUseDefault = false
            )

        with(binding.categories) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = categoriesAdapter
            addItemDecoration(categoriesDecoration)
        }

        val itemDecoration = ItemSpacingDecoration(binding.root.context)
            .setBothEdgeSpace(R.dimen.margin_m)
            .addSpace(
                viewType = R.id.itemMainSearchCategory,
                spaceBetweenStart = R.dimen.margin_m
            )
            .addSpace(
                viewType = R.id.itemMainSearchPiece,
                spaceBetweenStart = R.dimen.margin_m,
                spaceBetweenEnd = R.dimen.margin_s,
                startEdgeSpace = R.dimen.margin_s,
            )
            .addSpace(
                viewType = R.id.itemPopularSearchRoot,
                spaceBetweenStart = R.dimen.margin_m,
                spaceBetweenEnd = R.dimen.margin_s,
                startEdgeSpace = R.dimen.margin_s,
            )

        with(binding.list) {
            // With no animator, the full list replacement made on each renderState appears at
            // once.
            itemAnimator = null
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = resultsAdapter
            addItemDecoration(itemDecoration)
        }
    }

    private fun bindListeners() {
        binding.clear.setOnClickListener { presenter.showPopularSearches() }
        binding.close.setOnClickListener { presenter.closeScreen() }
        binding.empty.orderButton.setOnClickListener { presenter.openDefaultScreen() }

        // Returning true consumes the click. A piece whose searchItem is not open is consumed
        // without any action, and headers return false.
        resultsAdapter.onClickListener = { _, _, item, p ->
            when (item) {
                is SearchPieceItem -> {
                    if (item.searchItem.isOpen) {
                        presenter.onItemClick(item.searchItem, p)
                    }
                    true
                }
                is PopularSearchItem -> {
                    val data = item.popularSearch
                    // This setText fires onQueryChanged before selectCategory and
                    // onPopularSearchClick run, in that order.
                    binding.query.setText(data.text)
                    // Puts the cursor at the end of the text. A null text puts it at 0.
                    binding.query.setSelection(data.text?.length ?: 0)
                    // A null categoryId becomes an empty-string CategoryId in the relay, while the
                    // presenter receives the null.
                    currentCategoryRelay.accept(CategoryId(data.categoryId ?: ""))
                    presenter.selectCategory(data.categoryId)
                    presenter.onPopularSearchClick(data)
                    binding.query.hideKeyboard()
                    true
                }
                else -> false
            }
        }
    }

    private inner class CategoriesListener : ClickEventHook<RestaurantCategoriesItem>(),
        RestaurantCategoriesItem.CategoriesListener {
        /**
         * This hook only attaches this listener to the categories view holder; selection itself
         * arrives through onCategorySelected.
         */
        override fun onClick(v: View, position: Int, fastAdapter: FastAdapter<RestaurantCategoriesItem>, item: RestaurantCategoriesItem) = Unit

        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            // Holders of any other type return null, so no view is hooked.
            val holder = viewHolder as? CategoriesViewHolder ?: return null
            // The holder calls back through this listener, and onCategorySelected then updates the
            // presenter and the relay.
            holder.listener = this
            return holder.binding.root
        }

        override fun onCategorySelected(id: String) {
            presenter.selectCategory(id)
            currentCategoryRelay.accept(CategoryId(id))
        }

        /**
         * The categories button click is ignored on this screen.
         */
        override fun onCategoriesButtonClick() {}
    }

    companion object {
        private const val ARG_CATEGORY_ID = "arg_category"
        private const val ARG_SOURCE_SCREEN = "arg_source_screen"

        const val SEARCH_REQUEST_KEY = "SearchFragment.SEARCH_REQUEST_KEY"
        const val SEARCH_RESULT_KEY = "SearchFragment.SEARCH_RESULT_KEY"

        /**
         * Build the fragment arguments here, because providePresenter requires the source screen.
         * The category id may be null.
         */
        fun newArguments(categoryId: String?, sourceScreen: ScreenName): Bundle {
            return bundleOf(
                ARG_CATEGORY_ID to categoryId,
                ARG_SOURCE_SCREEN to sourceScreen
            )
        }
    }
}
