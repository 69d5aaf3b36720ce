/*
 * Shows the main screen as a two-column list of a header, a search entry and category tiles,
 * alongside address picker, banner, progress, error and no-address views. The Moxy presenter
 * receives any deep link from the fragment arguments and drives the view through MainView calls
 * such as showState, showAddress and openUrl. List-item and button clicks are routed back to it.
 * showState picks which views are visible and, on success, rebuilds the list with a diff and shows
 * the banner. The height reported through setHeight becomes the list's bottom padding.
 */
package com.talvovan.app.screens.main

import com.mikepenz.fastadapter.adapters.ItemAdapter
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.bottomsheet.BaseFragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import city.AttentionBanner
import com.talvovan.app.databinding.FragmentMainBinding
import com.talvovan.app.deeplink.DeepLinkAction
import com.talvovan.app.screens.container.ContainerActivity
import com.talvovan.app.screens.main.data.CategoryItemData
import com.talvovan.client.BuildConfig
import com.talvovan.client.R
import app.decoration.ItemSpacingDecoration
import app.di2.PresenterProvider
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import app.checkout.ui.SectionDividerDecoration
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.FastAdapter
import app.ui.insets.applyInsetsPadding
import app.mainscreen.items.CategoryHorizontalItem
import app.mainscreen.items.CategoryVerticalItem
import app.mainscreen.items.MainScreenHeaderItem
import app.mainscreen.items.RestaurantSearchItem
import app.mainmenu.Orientation
import app.main.state.MainState
import app.main.state.MainView
import menuscreen.ScreenSizeListener
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.core.parameter.parametersOf
import app.util.applyBottomRoundOutline
import app.util.rootContext

class MainFragment : BaseFragment(), MainView, ScreenSizeListener.ModalScreen {

    @InjectPresenter
    lateinit var presenter: MainScreenPresenter

    // The deep link passed in the arguments, if any, is handed to the presenter
    @ProvidePresenter
    fun providePresenter(): MainScreenPresenter =
            PresenterProvider.getMainPresenter().get {
                // Yields null when there are no arguments, no value under the key, or a value of
                // another type; the key must match the one written by createArguments.
                parametersOf(arguments?.get("EXTRA_DEEP_LINK_DIALOG") as? DeepLinkAction)
            }

    override val title = "MainScreen"

    override fun getLayoutId(): Int = R.layout.fragment_main

    private val binding: FragmentMainBinding by viewBinding(CreateMethod.BIND)

    private val itemAdapter = ItemAdapter<IItem<out RecyclerView.ViewHolder>>()
    private val fastAdapter = FastAdapter.with(itemAdapter)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() = with(binding) {
        root.applyInsetsPadding()

        setupRecyclerView(this)
        setupListeners()
    }

    private fun setupRecyclerView(bindings: FragmentMainBinding): Unit = with(bindings) {

        val layoutManager = GridLayoutManager(rootContext, 2).also {
            // Vertical category items take one of the two columns, everything else the full row
            it.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Example: header, search, vertical, vertical, horizontal gives rows of header,
                // search, the two vertical tiles side by side, then the horizontal tile.
                override fun getSpanSize(position: Int) = if (itemAdapter.getAdapterItem(position) is CategoryVerticalItem) 1 else 2
            }
        }
        val categoryOffset = root.resources.getDimensionPixelSize(R.dimen.main__category_offset)

        list.apply {
            setHasFixedSize(true)
            applyBottomRoundOutline()
            adapter = fastAdapter
            this.layoutManager = layoutManager
            addItemDecoration(ItemSpacingDecoration(binding.root.context)
                    .setBothEdgeSpace(R.dimen.margin_xs))
            addItemDecoration(SectionDividerDecoration().setInsets(
                    left = categoryOffset,
                    top = categoryOffset,
                    bottom = categoryOffset,
                    right = categoryOffset))
        }
    }

    private fun setupListeners() = with(binding) {
        // Returning true marks the click as handled; items other than search and category items
        // fall through to false, so the adapter treats the click as unhandled.
        fastAdapter.onClickListener = click@{ _, _, item, _ ->
            when (item) {
                is RestaurantSearchItem -> presenter.onSearchClick()
                is CategoryHorizontalItem -> presenter.onCategoryClick(item.category)
                is CategoryVerticalItem -> presenter.onCategoryClick(item.category)
                else -> return@click false
            }
            true
        }

        addressPicker.setOnClickListener { presenter.onAddressClick() }
        noAddress.setOnPointOutClickListener { presenter.onAddressClick() }
        error.setOnReloadClickListener { presenter.onRefresh() }
    }

    override fun showState(state: MainState) = with(binding) {
        val loading = state is MainState.Loading
        // Only Loading empties the list; Empty and Failure leave earlier items in place, and only
        // Success refills the list and updates the banner.
        if (loading) itemAdapter.clear()
        progress.isVisible = loading
        error.isVisible = state is MainState.Empty
        noAddress.isVisible = state is MainState.Failure
        if (state is MainState.Success) {
            showCategories(state.items)
            showBanner(state.banner)
        }
    }

    override fun openUrl(url: String) {
        Intent(Intent.ACTION_VIEW, Uri.parse(url)).let {
            // Matching activities are queried first, so a URL that no installed app can handle is
            // ignored instead of making startActivity throw.
            val resolveInfos = requireContext().packageManager.queryIntentActivities(it, 0)
            if (resolveInfos.isNotEmpty()) {
                startActivity(it)
            }
        }
    }

    override fun showAddress(address: String) {
        binding.addressPicker.setAddress(address)
    }

    override fun showLoading() {
        binding.viewUpgrade.visibility = View.VISIBLE
        (activity as ContainerActivity).setSuppressBanner(true)
        binding.btnUpgrade.setOnClickListener {
            try {
                // The market scheme opens the store listing for this app id; when nothing handles
                // it, the exception is swallowed and the tap does nothing.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${BuildConfig.APPLICATION_ID}")))
            } catch (e: ActivityNotFoundException) {
                // No app can open the store page.
            }
        }
    }

    companion object {

        /**
         * The key must match the one read in providePresenter, otherwise the presenter gets a null
         * deep link.
         */
        fun createArguments(deepLinkAction: DeepLinkAction?) = bundleOf(
                "EXTRA_DEEP_LINK_DIALOG" to deepLinkAction
        )
    }

    private fun showBanner(banner: AttentionBanner?): Unit = with(binding.notification) {
        // A null banner hides the notification view and skips the content update.
        isVisible = banner != null
        banner?.let { showNotificationWithType(it.bannerTitle, it.bannerBody, it.bannerIcon) }
    }

    /**
     * Header and search entry come first, then one item per category, so three categories give
     * five items.
     */
    private fun showCategories(items: List<CategoryItemData>): Unit = with(mutableListOf<IItem<out RecyclerView.ViewHolder>>()) {
        add(MainScreenHeaderItem())
        add(RestaurantSearchItem())
        items.forEach {
            add(if (it.position == Orientation.HORIZONTAL) CategoryHorizontalItem(it) else CategoryVerticalItem(it))
        }
        // Diffs against the current adapter contents, so only changed items are updated instead of
        // the whole list being reset.
        FastAdapterDiffUtil.set(itemAdapter, this)
    }

    override fun setHeight(newHeight: Int) {
        binding.list.apply {
            // Only the bottom padding changes and the other sides are kept, so the list content
            // ends newHeight pixels above the list's bottom edge.
            setPadding(paddingLeft, paddingTop, paddingRight, newHeight)
        }
    }
}
