/*
 * Hosts one place screen at a time in a child container and overlays a basket button whose look
 * follows the state pushed by PlaceChainPresenter. Moxy creates the presenter through
 * providePresenter, which resolves it from PlaceModule with the place id from the arguments and
 * the relay given to the constructor. The presenter then calls openPlace to swap in a
 * PlaceFragment, showState to redraw the button, and showEmpty to send a back action to the
 * topmost visible child. wasRestored must be set in onCreate before super runs, because
 * providePresenter reads it.
 */
package com.talvovan.app.screens.place.chain

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.talvovan.app.databinding.FragmentPlaceChainBinding
import com.talvovan.app.screens.place.PlaceFragment
import com.talvovan.app.screens.place.PlaceScreenId
import com.talvovan.client.R
import app.di5.inject
import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import app.navigation4.TransitionAnimation
import app.navigation4.applyTransition
import org.koin.core.parameter.parametersOf
import app.place.chain.PlaceChainNavigatorProvider
import app.place.chain.PlaceChainView
import app.place.chain.PlaceIdRelay
import app.di.place.PlaceModule
import app.place.chain.PlaceChainState as PlaceChainBasketState

class PlaceChainFragment(
    private val placeChainNavigator: PlaceIdRelay,
) : MvpAppCompatFragment(),
    PlaceChainView,
    PlaceChainNavigatorProvider {

    @InjectPresenter
    lateinit var presenter: PlaceChainPresenter

    /**
     * True when the fragment is recreated from saved state. It is read when the presenter is
     * built, so a restored screen does not reopen the place from its arguments.
     */
    private var wasRestored: Boolean = false

    /**
     * Binds to an existing view rather than inflating, so onCreateView inflates the layout itself.
     */
    private val binding: FragmentPlaceChainBinding by viewBinding(CreateMethod.BIND)

    override val placeIdRelay: PlaceIdRelay
        get() = placeChainNavigator

    @ProvidePresenter
    fun providePresenter(): PlaceChainPresenter {
        return PlaceModule.PLACE_CHAIN_PRESENTER.resolve(parameters = {
            // A restored fragment does not reopen the place from its arguments
            val placeId = (arguments?.get(ARGS_PLACE_ID) as? PlaceScreenId).takeIf { !wasRestored }

            parametersOf(
                PlaceChainPresenter.KoinArgs(
                    initialPlaceId = placeId,
                    placeChainNavigator = placeIdRelay,
                )
            )
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate runs Moxy's delegate, which can call providePresenter, so this flag has
        // to be written first.
        wasRestored = savedInstanceState != null
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_place_chain, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.basketButton.setOnClickListener(::onBasketButtonClick)
    }

    override fun showState(state: PlaceChainBasketState) {
        with(binding) {
            // Dismissed and empty states hide the button. A loading state keeps it visible but
            // disabled, with its progress shown.
            basketButton.isGone = state is PlaceChainBasketState.DismissedState || state is PlaceChainBasketState.EmptyState
            basketButton.isEnabled = state !is PlaceChainBasketState.LoadingState
            basketButton.setProgressVisibility(state is PlaceChainBasketState.LoadingState)

            // Only the price summary carries values to bind. Other states keep whatever the button
            // last showed.
            if (state is PlaceChainBasketState.PriceSummaryState) {
                basketButton.bind(state.price, state.count, state.upMinPrice)
            }
        }
    }

    /**
     * If the topmost visible child is not a PlaceFragment, or there is none, nothing happens.
     */
    override fun showEmpty() {
        val childFragment = findTopVisibleFragment(childFragmentManager)

        if (childFragment is PlaceFragment) {
            childFragment.handleBack()
        }
    }

    override fun openPlace(placeId: PlaceScreenId) {
        // The transaction is a replace with no back stack entry, so each new place replaces the
        // previous one without adding back history.
        val ft = childFragmentManager.beginTransaction()
        ft.applyTransition(TransitionAnimation.Fade)
        ft.replace(R.id.container, PlaceFragment::class.java, PlaceFragment.createArgs(placeId))
        ft.commit()
    }

    private fun onBasketButtonClick(view: View) {
        presenter.onBasketClick()
    }

    /**
     * With no back stack, returns the first child that is not hidden. Otherwise it looks up the
     * fragment whose tag equals the last entry's name, and gets null if no fragment has that tag.
     */
    private fun findTopVisibleFragment(fm: FragmentManager): Fragment? = when {
        fm.backStackEntryCount <= 0 -> fm.fragments.firstOrNull { !it.isHidden }
        else -> {
            val lastBackStackEntry = fm.getBackStackEntryAt(fm.backStackEntryCount - 1)

            fm.findFragmentByTag(lastBackStackEntry.name)
        }
    }

    companion object {
        fun createArguments(placeId: PlaceScreenId) =
            bundleOf(ARGS_PLACE_ID to placeId)

        private const val ARGS_PLACE_ID = "PlaceChainFragment.ARGS_PLACE_ID"
    }
}
