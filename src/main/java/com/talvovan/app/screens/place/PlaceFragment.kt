/*
 * Hosts a place screen in which a presenter, resolved through Koin with the place id from the
 * arguments, drives a layout controller. When a Success state arrives, the fragment adds one child
 * fragment chosen by the layout type. Child fragments go into one of three containers depending on
 * their class, and each is pushed on the child back stack that showBack pops. The system back
 * button is sent to the presenter to open the parent place, and the controller is bound only once
 * the view exists.
 */
package com.talvovan.app.screens.place

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.ui.bottomsheet.BottomSheetFragment
import app.place.chain.findPlaceChainNavigator
import com.talvovan.app.screens.place.pridelin.PridelinFragment
import com.talvovan.app.screens.place.restaurant.RestaurantFragment
import com.talvovan.app.screens.place.shop.ShopFragment
import com.talvovan.app.screens.place.shop.category.CategoryFragment
import com.talvovan.app.screens.place.text.TextFragment
import com.talvovan.client.R
import app.di.place.PlaceModule
import layout.LayoutType
import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.core.parameter.parametersOf
import place.PlaceContainerNavigator
import place.PlaceRepository
import place.PlaceRepositoryProvider
import place.PlaceScreenState
import place.PlaceView
import app.place.view.PlaceView as PlaceLayoutController
import ui.toast.ToastPresenter

class PlaceFragment(
        private val toast: ToastPresenter,
        override val placeRepository: PlaceRepository,
        private val placeLayoutController: PlaceLayoutController
) : MvpAppCompatFragment(), PlaceView, PlaceRepositoryProvider, PlaceContainerNavigator,
        RestaurantFragment.ParentCallback {

    @InjectPresenter
    lateinit var presenter: PlacePresenter

    /**
     * Read lazily from the arguments built by createArgs, so the first read happens when the
     * presenter is created; a missing or wrongly typed value throws IllegalArgumentException with
     * the key as its message.
     */
    private val placeId: PlaceScreenId by lazy {
        requireNotNull(arguments?.get(ARGS_PLACE_ID) as? PlaceScreenId) { ARGS_PLACE_ID }
    }

    /**
     * Every state is rendered by the controller, but only Success also inserts a child layout, and
     * showLayout ignores repeats.
     */
    override fun showState(state: PlaceScreenState) {
        placeLayoutController.render(state, presenter)
        if (state is PlaceScreenState.Success) {
            showLayout(state.layoutType, state.placeId)
        }
    }

    override fun setFavorite(isFavorite: Boolean) = placeLayoutController.setFavorite(isFavorite)

    override fun showAddress(address: String) = placeLayoutController.showAddress(address)

    override fun showMessage(message: String) {
        toast.show(requireContext(), message)
    }

    override fun showBack() {
        childFragmentManager.popBackStack()
    }

    override fun collapse() {
        placeLayoutController.collapse()
    }

    private fun showLayout(layoutType: LayoutType, placeId: String) {
        // Skip if a layout fragment is already shown in the container
        if (childFragmentManager.findFragmentById(R.id.layout_type_container) != null) return

        // The type is set before the switch, so types outside the four handled below still reach
        // the controller but add no fragment.
        placeLayoutController.setLayoutType(layoutType)
        when (layoutType) {
            LayoutType.SHOP -> addFragment(ShopFragment::class.java, ShopFragment.createArgs(placeId))
            LayoutType.RESTAURANT -> addFragment(RestaurantFragment::class.java, RestaurantFragment.createArguments(placeId))
            LayoutType.PRIDELIN -> addFragment(PridelinFragment::class.java, PridelinFragment.createArgs(placeId))
            // TEXT is added without an arguments bundle.
            LayoutType.TEXT -> addFragment(TextFragment::class.java)
            else -> Unit
        }
    }

    /**
     * The container is chosen by class: CategoryFragment subclasses go to categoryContainer,
     * BottomSheetFragment subclasses to bottomSheetContainer, and all others to the layout
     * container; the category check runs first, so a class matching both ends up in
     * categoryContainer.
     */
    override fun <T : Fragment> addFragment(clazz: Class<T>, args: Bundle?) {
        with(childFragmentManager.beginTransaction()) {
            when {
                CategoryFragment::class.java.isAssignableFrom(clazz) -> add(R.id.categoryContainer, clazz, args)
                BottomSheetFragment::class.java.isAssignableFrom(clazz) -> add(R.id.bottomSheetContainer, clazz, args)
                else -> add(R.id.layout_type_container, clazz, args)
            }
            setReorderingAllowed(true)
            // Every addition goes on the child back stack, so showBack's popBackStack removes the
            // most recent one.
            addToBackStack(null)
            commit()
        }
    }

    /**
     * Moxy calls this to build the presenter, passing the place id, the result of
     * findPlaceChainNavigator() and the repository as one Koin parameter.
     */
    @ProvidePresenter
    fun createPresenter(): PlacePresenter = PlaceModule.PLACE_PRESENTER.resolve(parameters = {
        parametersOf(PlacePresenter.KoinArgs(placeId, findPlaceChainNavigator(), placeRepository))
    })

    fun handleBack() {
        presenter.reloadPlaceInfoFromState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With this fragment as lifecycle owner, the callback takes part only while the fragment
        // is started and is dropped when it is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        // The callback disables itself before delegating, so later back presses go
                        // to other callbacks or the activity unless it is re-enabled.
                        isEnabled = false
                        presenter.openParentPlace()
                    }
                })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A null container throws here.
        return placeLayoutController.createView(inflater, requireNotNull(container))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding waits until the controller's view has been created in onCreateView.
        placeLayoutController.bind(presenter)
    }

    companion object {
        private const val ARGS_PLACE_ID = "PlaceFragment.ARGS_PLACE_ID"
        /**
         * The key is private, so arguments that placeId can read must be built through this
         * function.
         */
        fun createArgs(placeId: PlaceScreenId) = bundleOf(ARGS_PLACE_ID to placeId)
    }
}
