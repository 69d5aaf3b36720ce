/*
 * Shows one category's places in a scrolling list, with a strip of stories above it, and is driven
 * by a Moxy presenter through the PlaceListView callbacks. The bundle from newInstance carries the
 * category id, the category name and an optional tag id, which feed the presenter's Koin
 * parameters and the header. The presenter pushes a CategoryState for stories, error and empty,
 * and a PlaceListState for the search row, places, banners and footer indicator, and each is
 * diffed into its ItemAdapter. The footer adapter is shared: the Empty category puts a placeholder
 * there, while showState rewrites it for IDLE, LOADING and ERROR. The Glide request manager made
 * in onViewCreated must exist before either show method builds items.
 */
package com.talvovan.app.screens.placeList

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.places.CategoryState
import app.places.IndicatorState
import app.places.PlaceListDecorator
import app.places.PlaceListState
import app.places.PlaceListView
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui.placelist.BannerAdItem
import app.ui.placelist.PlaceholderItem
import app.ui.placelist.SearchItem2
import app.ui.placelist.StoryItem
import com.talvovan.app.databinding.FragmentPlaceListBinding
import com.talvovan.client.R
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import app.analytics.screens.ScreenEvents
import pagination.footer.PaginationErrorFooterItem
import pagination.footer.PaginationFooterItemBase
import pagination.footer.ShimmerFooterItem
import pridelin.PridelinPlaceItem
import placelist.di.PlaceListInjector
import menuscreen.ScreenSizeListener
import app.util.applyBottomRoundOutline
import app.decoration.ItemSpacingDecoration
import logging.Logger2
import app.fastadapter.VisibleItemTracker
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import ru.pridanor.core.delegates.FragmentDisposableDelegate
import app.ui.bottomsheet.BaseFragment
import com.mikepenz.fastadapter.listeners.ClickEventHook
import com.mikepenz.fastadapter.scroll.EndlessRecyclerOnScrollListener
import app.checkout2.InviteShareLauncher
import io.reactivex.rxkotlin.addTo
import app.ui.insets.applyInsetsPadding
import org.koin.core.parameter.parametersOf

/**
 * Argument keys written by newInstance and read back by tagId, categoryName and createPresenter,
 * so each pair must use the same constant.
 */
private const val ARG_CATEGORY_ID = "ARG_CATEGORY_ID"
private const val ARG_CATEGORY_NAME = "ARG_CATEGORY_NAME"
private const val ARG_TAG_ID = "ARG_TAG_ID"

/**
 * The decorator turns places into list items and adds the list's decorations; the share launcher
 * handles promo-code sharing and URL opening and is registered in init.
 */
class PlaceListFragment(
    private val placeItemMapperDelegate: PlaceListDecorator,
    private val shareDelegate: InviteShareLauncher
) : BaseFragment(), PlaceListView, ScreenSizeListener.ModalScreen {

    private val binding: FragmentPlaceListBinding by viewBinding(CreateMethod.BIND)
    /**
     * Optional; a missing or non-String value gives null, which picks the category-screen title
     * and goes to the presenter as null.
     */
    private val tagId by lazy {
        arguments?.get(ARG_TAG_ID) as? String
    }
    /**
     * Required; the first access throws IllegalArgumentException, with the key as its message,
     * when the argument is absent or not a String.
     */
    private val categoryName by lazy {
        requireNotNull(arguments?.get(ARG_CATEGORY_NAME) as? String) { ARG_CATEGORY_NAME }
    }

    /**
     * A present tag id selects the service-type screen name, otherwise the category screen name is
     * used.
     */
    override val title: String
        get() = tagId?.let { ScreenEvents.ServiceTypeScreen.rootScreenName }
            ?: ScreenEvents.PlaceCategoryScreen.rootScreenName

    /**
     * Stories use their own FastAdapter bound to storiesList, separate from the place list.
     */
    private val storyItemAdapter = ItemAdapter<StoryItem>()
    private val storiesFastAdapter: FastAdapter<StoryItem> = FastAdapter.with(storyItemAdapter)

    private val placeItemAdapter = ItemAdapter<IItem<out RecyclerView.ViewHolder>>()
    private val footerAdapter = ItemAdapter<IItem<out RecyclerView.ViewHolder>>()
    /**
     * The place adapter comes before the footer adapter, so footer items (shimmer, retry,
     * placeholder) always show after every place and banner.
     */
    private val placesFastAdapter: FastAdapter<IItem<out RecyclerView.ViewHolder>> = FastAdapter.with(listOf(placeItemAdapter, footerAdapter))

    /**
     * Reports the story items that become visible; its only subscriber is logStoryScroll.
     */
    private val scrollDelegate = VisibleItemTracker()

    private val disposables by FragmentDisposableDelegate()
    /**
     * Null until onViewCreated; showState and the Success branch of showCategoryState call
     * requireNotNull on it and throw if they run first.
     */
    private var requestManager: RequestManager? = null
    /**
     * Kept on the fragment rather than the view so the MotionLayout progress survives the view
     * being rebuilt; 0f on the first creation.
     */
    private var savedProgress = 0f

    init {
        // Registration happens in the constructor, before any lifecycle callback runs.
        shareDelegate.registerLauncher(this)
    }

    /**
     * Moxy calls this to build the presenter; categoryId is read only here and, like categoryName,
     * throws when missing.
     */
    @ProvidePresenter
    fun createPresenter(): PlaceListPresenter = PlaceListInjector.PLACE_LIST_PRESENTER.resolve(
        parameters = {
            parametersOf(
                PlaceListPresenter.KoinArgs(
                    tagId = tagId,
                    categoryName = categoryName,
                    categoryId = requireNotNull(arguments?.get(ARG_CATEGORY_ID) as? String) { ARG_CATEGORY_ID }
                )
            )
        }
    )

    @InjectPresenter
    lateinit var presenter: PlaceListPresenter

    override fun getLayoutId() = R.layout.fragment_place_list

    override fun showPromoCode(code: String) {
        shareDelegate.shareInvite(requireContext(), code)
    }

    override fun openUrl(url: String) {
        shareDelegate.openUrl(requireContext(), url)
    }

    /**
     * Stores the current motion progress for onViewCreated to restore on the next view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        savedProgress = binding.motionLayout.progress
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must run before the show methods, which all build items with this request manager.
        requestManager = Glide.with(requireContext())
        with(binding) {
            content.applyBottomRoundOutline()
            categoryHeader.setHeader(categoryName)
            root.applyInsetsPadding()
            addressPicker.setOnClickListener { presenter.onAddressClick() }
            categoryHeader.setOnBackClickListener { presenter.onBackClick() }
            errorBanners.setOnReloadClickListener { presenter.onPullToRefresh() }
            setupPlacesList()
            setupStoriesList()
            addPaginationListener()

            // restore the motion progress saved in onDestroyView
            motionLayout.progress = savedProgress
        }
    }

    /**
     * Replaces only the bottom padding with newHeight; the other three sides keep their current
     * values.
     */
    override fun setHeight(newHeight: Int) = with(binding.placeList) {
        setPadding(paddingLeft, paddingTop, paddingRight, newHeight)
    }

    /**
     * Only scrolls the place list back to its first position; it adds no placeholder item.
     */
    override fun showPlaceholder() {
        binding.placeList.smoothScrollToPosition(0)
    }

    override fun showAddress(address: String) {
        binding.addressPicker.setAddress(address)
    }

    /**
     * Visibility is set before the branch, so an Error hides the stories and shows the reload
     * banners whatever was shown before.
     */
    override fun showCategoryState(categoryState: CategoryState) {
        val isError = categoryState is CategoryState.Error
        binding.errorBanners.isVisible = isError
        binding.storiesList.isGone = isError
        binding.tagsList.isVisible = !isError

        // Empty writes a placeholder into the footer adapter, so a later showState with IDLE,
        // LOADING or ERROR replaces or clears it.
        when (categoryState) {
            is CategoryState.Success -> {
                // With stories, the start constraint set anchors the content below storiesList and
                // the scene is rebuilt to apply it; an empty list leaves the start set as it was,
                // so an earlier connection stays.
                if (categoryState.stories.isNotEmpty()) {
                    val constraintSet =
                        binding.motionLayout.getConstraintSet(R.id.start)
                    constraintSet.connect(
                        R.id.content,
                        ConstraintSet.TOP,
                        R.id.storiesList,
                        ConstraintSet.BOTTOM
                    )
                    binding.motionLayout.updateState(
                        R.id.start,
                        constraintSet
                    )
                    binding.motionLayout.rebuildScene()
                }

                // Diffed against the current story items, so only changed stories are rebound.
                FastAdapterDiffUtil.set(
                    storyItemAdapter,
                    categoryState.stories.map {
                        StoryItem(
                            storiesBlock = it,
                            requestManager = requireNotNull(requestManager)
                        )
                    }
                )
            }
            is CategoryState.Empty -> footerAdapter.setNewList(listOf(PlaceholderItem()))
            else -> Unit /* nothing render */
        }
    }

    /**
     * Any other indicator value leaves the footer as it was, including a placeholder set by
     * showCategoryState.
     */
    override fun showState(placesState: PlaceListState) {
        // The footer shows at most one state at a time. IDLE clears it and ERROR replaces it with
        // a single retry item. LOADING replaces it with a single shimmer.
        when (placesState.placeListIndicatorState) {
            IndicatorState.IDLE -> footerAdapter.clear()
            IndicatorState.LOADING -> footerAdapter.setNewList(listOf(ShimmerFooterItem()))
            IndicatorState.ERROR -> {
                footerAdapter.setNewList(
                    listOf(PaginationErrorFooterItem())
                )
            }
            else -> Unit
        }

        // The whole list is rebuilt on each call and FastAdapterDiffUtil works out the changes, so
        // the presenter must always send the full state.
        val adapterItems = mutableListOf<IItem<out RecyclerView.ViewHolder>>().apply {
            val requestManager = requireNotNull(requestManager)
            // The search item always comes first, at index 0, before any places or banners.
            add(
                SearchItem2(
                    filterCount = placesState.filterCount,
                    showFilter = placesState.isShowFilter
                )
            )
            // Banners are inserted one at a time after this, so each banner's position counts any
            // banners already inserted before it. With the search item and five places (size 6), a
            // banner at position 2 lands at index 3. A position past the end of the list puts the
            // banner at the end.
            addAll(placeItemMapperDelegate.buildItems(placesState.places, requestManager))
            // each banner goes right after the item at its position (index 0 is the search item)
            placesState.banners.forEach { banner ->
                add((banner.position + 1).coerceAtMost(size), BannerAdItem(banner, requestManager))
            }
        }

        FastAdapterDiffUtil.set(placeItemAdapter, adapterItems)
    }

    /**
     * Needs the RecyclerView's layout manager to be set already, otherwise requireNotNull throws;
     * one listener is added each time the view is created.
     */
    private fun FragmentPlaceListBinding.addPaginationListener() {
        val layoutManager = requireNotNull(placeList.layoutManager)
        placeList.addOnScrollListener(
            object : EndlessRecyclerOnScrollListener(layoutManager, -1, footerAdapter) {
                override fun onLoadMore(currentPage: Int) {
                    // Loading the next page calls the same presenter method as the footer retry
                    // button.
                    presenter.reloadPlaces()
                }
            }
        )
    }

    /**
     * Called from onViewCreated, so the adapter, decorations and hooks are attached again for
     * every new view.
     */
    private fun FragmentPlaceListBinding.setupPlacesList() {
        placeList.adapter = placesFastAdapter
        placeItemMapperDelegate.addDecorations(placeList)
        placeList.addItemDecoration(createAdsBannerDecoration())
        placesFastAdapter.addEventHook(ShimmerFooterClickHook())
        placesFastAdapter.addEventHook(SearchClickHook())
        placesFastAdapter.addEventHook(SearchLayoutClickHook())
        // Returning true marks the click as handled; search, filter, story and retry taps go
        // through the event hooks instead.
        placesFastAdapter.onClickListener = { _, _, item, position ->
            when (item) {
                is PridelinPlaceItem -> {
                    // Position is the item's place in the combined adapter, so it counts the
                    // search item and any banners before it: with a banner at index 1, the first
                    // place is reported as 2.
                    presenter.onPlaceClick(item.getData(), position)
                    true
                }
                is BannerAdItem -> {
                    presenter.onAdsBannerClick(item.banner)
                    true
                }
                else -> false
            }
        }
    }

    /**
     * The visibility subscription is added to disposables, which the delegate disposes with the
     * fragment's view.
     */
    private fun FragmentPlaceListBinding.setupStoriesList() {
        storiesList.adapter = storiesFastAdapter
        storiesList.addItemDecoration(createStoriesDecoration())
        storiesFastAdapter.addEventHook(StoryClickHook())
        scrollDelegate.observeViewedItems(storiesList).subscribe {
            logStoryScroll(it)
        }.addTo(disposables)
    }

    /**
     * Logs each viewed item's string form, whatever its type.
     */
    private fun logStoryScroll(item: VisibleItemTracker.ItemViewed) {
        Logger2.log(item.toString())
        if (item.item !is StoryItem) return
    }

    /**
     * Spacing decoration added to the place list, built from the margin_s and margin_l dimensions.
     */
    private fun createAdsBannerDecoration(): ItemSpacingDecoration {
        return ItemSpacingDecoration(requireContext())
            .setBothEdgeSpace(R.dimen.margin_s)
            .setFirstAndLastSpace(R.dimen.margin_l)
    }

    /**
     * Spacing for the stories strip, using margin_s for the first item, the last item and the
     * start edge.
     */
    private fun createStoriesDecoration(): ItemSpacingDecoration {
        return ItemSpacingDecoration(requireContext())
            .setSpaceOnFirst(R.dimen.margin_s)
            .setSpaceOnLast(R.dimen.margin_s)
            .setStartEdgeSpace(R.dimen.margin_s)
    }

    /**
     * Position here is counted within the stories adapter alone, since this hook sits on
     * storiesFastAdapter.
     */
    private inner class StoryClickHook : ClickEventHook<StoryItem>() {
        override fun onClick(
            v: View,
            position: Int,
            fastAdapter: FastAdapter<StoryItem>,
            item: StoryItem
        ) = presenter.onStoriesClick(position)

        /**
         * Returns null for view holders of other types, so the click listener attaches only to the
         * story image.
         */
        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? =
            (viewHolder as? StoryItem.StoryViewHolder)?.binding?.storyImage
    }

    /**
     * This is bound to the search field's text view, and a tap there calls onSearchClick.
     */
    private inner class SearchClickHook : ClickEventHook<SearchItem2>() {
        override fun onClick(
            v: View,
            position: Int,
            fastAdapter: FastAdapter<SearchItem2>,
            item: SearchItem2
        ) = presenter.onSearchClick()

        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? =
            (viewHolder as? SearchItem2.SearchViewHolder)?.binding?.searchField?.textView
    }

    private inner class SearchLayoutClickHook : ClickEventHook<SearchItem2>() {
        override fun onClick(
            v: View,
            position: Int,
            fastAdapter: FastAdapter<SearchItem2>,
            item: SearchItem2
        ) = presenter.onFilterClick()

        /**
         * This is bound to the filter view, and a tap there calls onFilterClick.
         */
        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? =
            (viewHolder as? SearchItem2.SearchViewHolder)?.binding?.filter
    }

    /**
     * Attached to the place adapter; it binds only to footer view holders of
     * PaginationFooterItemBase and calls reloadPlaces when their retry button is tapped.
     */
    private inner class ShimmerFooterClickHook : ClickEventHook<PaginationFooterItemBase>() {
        override fun onClick(
            v: View,
            position: Int,
            fastAdapter: FastAdapter<PaginationFooterItemBase>,
            item: PaginationFooterItemBase
        ) {
            presenter.reloadPlaces()
        }

        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            return (viewHolder as? PaginationFooterItemBase.ViewHolder)?.binding?.retryButton
        }
    }

    companion object {
        /**
         * Returns the arguments Bundle, not a fragment; a null tagId is stored as null and reads
         * back as null through tagId.
         */
        fun newInstance(
            categoryId: String,
            categoryName: String,
            tagId: String?
        ) = bundleOf(
            ARG_CATEGORY_ID to categoryId,
            ARG_CATEGORY_NAME to categoryName,
            ARG_TAG_ID to tagId
        )
    }
}
