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
import com.mikepenz.fastadapter.IItem as AdapterItem
import com.mikepenz.fastadapter.FastAdapter
import favorites.FavoritesDimens
import favorites.FavoritesLayouts
import favorites.FavoritesSpacing
import app.favorites.FavoritesState
import favorites.FavoritesStrings
import app.favorites.FavoritesView
import app.favorites2.FavoritePlaceItem
import menuscreen.ScreenSizeListener
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import app.util.applyBottomRoundOutline

class FavoritesFragment : BaseFragment(), FavoritesView, ScreenSizeListener.TabScreen {
    val binding: FragmentFavoritesBinding by viewBinding(CreateMethod.BIND)

    private val itemAdapter = ItemAdapter<AdapterItem<out RecyclerView.ViewHolder>>()
    private val adapter: FastAdapter<AdapterItem<out RecyclerView.ViewHolder>> =
        FastAdapter.with(itemAdapter)

    @InjectPresenter
    lateinit var presenter: FavoritesPresenter

    @ProvidePresenter
    fun providePresenter(): FavoritesPresenter = FavoritesDi.scope().get()

    override fun getTitle(): String = "FavoritesScreen"

    override fun getLayoutId(): Int = FavoritesLayouts.fragmentFavorites

    /**
     * At most one of list, info card, error view and placeholder is visible; Idle shows none.
     * Error and Empty share the info card and differ only in the content set below.
     */
    override fun render(state: FavoritesState) {
        with(binding) {
            favoritesList.isVisible = state is FavoritesState.Success
            infoCard.isVisible = state is FavoritesState.Error || state is FavoritesState.Empty
            error.isVisible = state is FavoritesState.Offline
            placeholder.apply {
                isVisible = state is FavoritesState.Loading
                setLoading(state is FavoritesState.Loading)
            }
        }
        when (state) {
            is FavoritesState.Success -> {
                // List items are replaced only on Success. Other states just hide the list, so its
                // last items stay in the adapter.
                FastAdapterDiffUtil.set(
                    itemAdapter,
                    state.items.map { place ->
                        FavoritePlaceItem(place = place)
                    }
                )
            }
            is FavoritesState.Error -> {
                // Error comes from a successful request that returned no places, so the card shows
                // the no-favorites texts.
                binding.infoCard.setContent(
                    icon = FavoritesStrings.noFavoritesIcon,
                    title = FavoritesStrings.noFavoritesTitle,
                    subtitle = FavoritesStrings.noFavoritesSubtitle,
                    button = FavoritesStrings.noFavoritesButton,
                )
            }
            is FavoritesState.Empty -> {
                // Empty is set when loadPlaces skips the request, so the card shows the sign-in
                // texts.
                binding.infoCard.setContent(
                    icon = FavoritesStrings.authIcon,
                    title = FavoritesStrings.authTitle,
                    subtitle = FavoritesStrings.authSubtitle,
                    button = FavoritesStrings.authButton,
                )
            }
            else -> Unit
        }
    }

    override fun showAddress(address: String) {
        binding.addressPicker.setAddress(address)
    }

    /**
     * Only the bottom padding changes, so the last item can scroll clear of a sheet newHeight
     * pixels tall.
     */
    override fun setHeight(newHeight: Int) {
        binding.favoritesList.setPadding(
            binding.favoritesList.paddingLeft,
            binding.favoritesList.paddingTop,
            binding.favoritesList.paddingRight,
            newHeight
        )
    }

    private fun setupRecyclerView() {
        with(binding.favoritesList) {
            setHasFixedSize(true)
            applyBottomRoundOutline()
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = this@FavoritesFragment.adapter
            addItemDecoration(
                ItemSpacingDecoration(requireContext())
                    .setBothEdgeSpace(FavoritesDimens.edgeSpacing)
                    .addSpace(FavoritesSpacing.placeItemType, bottom = FavoritesDimens.itemSpacing)
            )
        }
    }

    fun setupListeners() {
        with(binding) {
            // The same listener serves both card variants. The presenter picks the action from its
            // current state.
            infoCard.setListener {
                presenter.onAuthClick()
            }
            error.setOnReloadClickListener {
                presenter.retry()
            }
            addressPicker.setOnClickListener {
                presenter.onAddressPickerClick()
            }
            // Returning true marks the click as handled; other item types are passed on.
            adapter.setOnClickListener { _, _, item, _ ->
                when (item) {
                    is FavoritePlaceItem -> {
                        // The subtitle holds the place name, and position is 1-based as mapped by
                        // the presenter.
                        presenter.onItemClicked(item.place.id, item.place.subtitle, item.place.position)
                        true
                    }
                    else -> false
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.applyInsetsPadding()
        setupRecyclerView()
        setupListeners()
    }
}
