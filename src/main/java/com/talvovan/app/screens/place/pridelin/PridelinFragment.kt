/*
 * Shows a place's child places and promo content in one RecyclerView and forwards user actions to
 * PridelinPresenter. The presenter is resolved with the place id from the arguments, the chain
 * navigator and the place repository. showState turns each PridelinState into visible views and,
 * on success, into a diffed row list. Retry and place-row clicks go back to the presenter.
 * showState relies on binding and requestManager, which onViewCreated sets up.
 */
package com.talvovan.app.screens.place.pridelin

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
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.talvovan.app.databinding.FragmentPridelinBinding
import com.talvovan.client.R
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import app.di.place.PlaceModule
import pagination.footer.FooterDiffCallback
import pridelin.PridelinDescItem
import pridelin.PridelinPlaceDividerItem
import pridelin.PridelinPlaceItem
import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import app.place.chain.findPlaceChainNavigator
import app.places.state.PlaceScreenState as PridelinState
import app.places.state.PlacesView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import place.findPlaceRepository
import app.places.PlaceListDecorator
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import org.koin.core.parameter.parametersOf

/**
 * The fragment has no no-argument constructor, so the system can only recreate it through a
 * FragmentFactory that supplies this decorator. The decorator both styles the list and turns
 * sorted places into rows.
 */
class PridelinFragment(
    private val placeListItemMapperDelegate: PlaceListDecorator,
) : MvpAppCompatFragment(), PlacesView {

    @InjectPresenter
    lateinit var presenter: PridelinPresenter

    @ProvidePresenter
    fun providePresenter(): PridelinPresenter =
        PlaceModule.PRIDELIN_PRESENTER.resolve(parameters = {
            val placeId = requireNotNull(arguments?.get(ARGS_PLACE_ID) as? String) { ARGS_PLACE_ID }
            parametersOf(placeId, findPlaceChainNavigator(), findPlaceRepository())
        })

    /**
     * BIND attaches to the view that onCreateView already inflated instead of inflating one, which
     * is why onCreateView inflates the layout itself.
     */
    private val binding: FragmentPridelinBinding by viewBinding(CreateMethod.BIND)

    private val itemAdapter = ItemAdapter<IItem<out RecyclerView.ViewHolder>>()
    private val adapter = FastAdapter.with(itemAdapter)
    /**
     * Passed to every diff in showState to decide whether old and new rows are the same item.
     */
    private val listUpdater = FooterDiffCallback()

    private lateinit var requestManager: RequestManager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_pridelin, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Handed to buildItems so place rows can load their images through Glide.
        requestManager = Glide.with(binding.root.context)

        with(binding) {
            error.setOnReloadClickListener { presenter.onRetry() }
            list.apply {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(context)
                adapter = this@PridelinFragment.adapter
                placeListItemMapperDelegate.addDecorations(this)
            }
        }

        // The lambda returns true only for PridelinPlaceItem rows; every other row yields false.
        adapter.onClickListener = { _, _, item, _ ->
            if (item is PridelinPlaceItem) {
                presenter.onItemClicked(item.getData())
                true
            } else {
                false
            }
        }
    }

    override fun showState(state: PridelinState) {
        with(binding) {
            // LoadingState and InitialState hide both the error view and the list, since each flag
            // is true only for its own state.
            error.isVisible = state is PridelinState.ErrorState
            list.isVisible = state is PridelinState.Success

            if (state is PridelinState.Success) {
                // Rows are ordered as banners, then the optional promocode, then the description,
                // then the divider, then the places. For example, two banners and no promocode put
                // the description at index 2 and the divider at index 3.
                val items = mutableListOf<IItem<out RecyclerView.ViewHolder>>()

                state.banners.forEach {
                    items.add(BannerItem(it))
                }

                state.promocode?.let {
                    items.add(PromocodeItem(it))
                }

                items.add(PridelinDescItem())
                items.add(PridelinPlaceDividerItem())
                items.addAll(placeListItemMapperDelegate.buildItems(state.sortedPlaces, requestManager))

                // Diffs the new rows against the current ones, so only changed rows are rebound
                // instead of the whole list being reset.
                FastAdapterDiffUtil.set(itemAdapter, items, listUpdater)
            }
        }
    }

    override fun showPlaceholder() {
        // Only scrolls the list back to the top. The presenter calls this when the info screen
        // returns an Empty outcome.
        binding.list.scrollToPosition(0)
    }

    companion object {
        private const val ARGS_PLACE_ID = "PridelinFragment.ARGS_PLACE_ID"

        /**
         * Builds the arguments that providePresenter later reads; placeId must be a String for
         * that lookup to succeed.
         */
        fun createArgs(placeId: String): Bundle {
            return bundleOf(
                ARGS_PLACE_ID to placeId,
            )
        }
    }
}
