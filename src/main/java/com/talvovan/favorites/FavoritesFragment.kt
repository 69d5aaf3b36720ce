/*
 * Shows the favorite places screen and redraws it from each FavoritesState the presenter sends.
 * showState picks which of the list, info card, offline view and shimmer is visible. It fills the
 * list through a diff, or sets the info card's texts. onViewCreated applies insets, sets up the
 * RecyclerView and adds listeners, in that order. Each listener passes clicks, reloads and item
 * taps to the presenter, which Moxy gets from FavoritesDi through providePresenter. setHeight
 * changes only the list's bottom padding.
 */
package com.talvovan.favorites

import com.mikepenz.fastadapter.adapters.ItemAdapter
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.bottomsheet.BaseFragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.talvovan.favorites.databinding.FragmentFavoritesBinding
import app.decoration.ItemSpacingDecoration
import app.favorites3.FavoritesDi
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import app.ui.insets.applyInsetsPadding
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.FastAdapter
import favorites.FavoritesDimens
import favorites.FavoritesLayouts
import com.talvovan.uikit.InfoCardView
import app.favorites.FavoritesState
import favorites.FavoritesStrings
import com.talvovan.client.R
import app.favorites.FavoritesView
import app.favorites2.FavoritePlaceItem
import menuscreen.ScreenSizeListener
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import app.util.applyBottomRoundOutline

class FavoritesFragment : BaseFragment(), FavoritesView, ScreenSizeListener.TabScreen {
    /**
     * Binds to the view already inflated from getLayoutId rather than inflating one, so it may be
     * read only once the view exists, from onViewCreated on.
     */
    val binding: FragmentFavoritesBinding by viewBinding(CreateMethod.BIND)

    /**
     * Holds the item models, while FastAdapter wraps it for the RecyclerView. showState replaces
     * the contents of itemAdapter, and setupListeners reads clicks from adapter.
     */
    private val itemAdapter = ItemAdapter<IItem<out RecyclerView.ViewHolder>>()
    private val adapter: FastAdapter<IItem<out RecyclerView.ViewHolder>> =
        FastAdapter.with(itemAdapter)

    @InjectPresenter
    lateinit var presenter: FavoritesPresenter

    @ProvidePresenter
    fun providePresenter(): FavoritesPresenter = FavoritesDi.PRESENTER.get()

    override val title: String = "FavoritesScreen"

    override fun getLayoutId(): Int = FavoritesLayouts.fragmentFavorites

    /**
     * In every state except Idle exactly one content view is visible. In Idle all four are hidden.
     */
    override fun showState(state: FavoritesState) {
        with(binding) {
            recyclerView.isVisible = state is FavoritesState.Success
            infoCard.isVisible = state is FavoritesState.Error || state is FavoritesState.Empty
            errorView.isVisible = state is FavoritesState.Offline
            shimmerLayout.apply {
                isVisible = state is FavoritesState.Loading
                // The shimmer is stopped as well as hidden, so its animation runs only while the
                // state is Loading.
                if (state is FavoritesState.Loading) startShimmer() else stopShimmer()
            }
        }
        when (state) {
            is FavoritesState.Success -> {
                // FastAdapterDiffUtil.set compares the new items with the current ones and updates
                // only the rows that changed. Each place is wrapped in a FavoritePlaceItem.
                FastAdapterDiffUtil.set(
                    itemAdapter,
                    state.items.map { place ->
                        FavoritePlaceItem(data = place)
                    }
                )
            }
            is FavoritesState.Error -> {
                // The presenter emits Error when the server returns no places, so this card shows
                // the "no favorites" texts. Its button goes to presenter.onAuthClick.
                binding.infoCard.bindTexts(
                    emojiTextId = FavoritesStrings.noFavoritesIcon,
                    headerTextId = FavoritesStrings.noFavoritesTitle,
                    descTextId = FavoritesStrings.noFavoritesSubtitle,
                    buttonTextId = FavoritesStrings.noFavoritesButton,
                )
            }
            is FavoritesState.Empty -> {
                // Empty is set without a request when the presenter's isAuthorized() is true, so
                // the card shows the auth texts. Its button also goes to onAuthClick.
                binding.infoCard.bindTexts(
                    emojiTextId = FavoritesStrings.authIcon,
                    headerTextId = FavoritesStrings.authTitle,
                    descTextId = FavoritesStrings.authSubtitle,
                    buttonTextId = FavoritesStrings.authButton,
                )
            }
            else -> Unit
        }
    }

    override fun showAddress(address: String) {
        binding.addressPicker.setAddress(address)
    }

    /**
     * Keeps the left, top and right padding and replaces only the bottom. For example,
     * setHeight(240) sets a bottom padding of 240 px.
     */
    override fun setHeight(newHeight: Int) {
        binding.recyclerView.setPadding(
            binding.recyclerView.paddingLeft,
            binding.recyclerView.paddingTop,
            binding.recyclerView.paddingRight,
            newHeight
        )
    }

    private fun setupRecyclerView() {
        with(binding.recyclerView) {
            setHasFixedSize(true)
            applyBottomRoundOutline()
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = this@FavoritesFragment.adapter
            // Adds edge spacing at both ends of the list, and spacing after views with id
            // cardContainer.
            addItemDecoration(
                ItemSpacingDecoration(requireContext())
                    .setBothEdgeSpace(FavoritesDimens.edgeSpacing)
                    .addSpace(R.id.cardContainer, spaceBetweenEnd = FavoritesDimens.itemSpacing)
            )
        }
    }

    fun setupListeners() {
        with(binding) {
            infoCard.listener = object : InfoCardView.ClickListener {
                override fun onClick() = presenter.onAuthClick()
            }
            errorView.setOnReloadClickListener {
                presenter.retry()
            }
            addressPicker.setOnClickListener {
                presenter.onAddressPickerClick()
            }
            // Returns true only for FavoritePlaceItem, which marks the click as handled. Other
            // item types fall through with false.
            adapter.onClickListener = { _, _, item, _ ->
                when (item) {
                    is FavoritePlaceItem -> {
                        // position is 1-based as mapped by the presenter.
                        presenter.onItemClicked(item.data.id, item.data.name, item.data.position)
                        true
                    }
                    else -> false
                }
            }
        }
    }

    /**
     * These steps use binding, so they run here, after the view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.applyInsetsPadding()
        setupRecyclerView()
        setupListeners()
    }
}
