/*
 * Hosts the location picker screen as a Moxy view: it draws a map through the injected map
 * controller, shows the presenter's MapScreenState in its bottom panel, and sends clicks and map
 * gestures back to the presenter. The presenter is built from the fragment arguments that
 * createArgs writes. It opens the search, city and details screens as child dialogs, and the
 * fragment also implements the listener interfaces whose callbacks forward results to the
 * presenter. The map controller is created in onViewCreated, and each fragment lifecycle callback
 * is forwarded to it in the order those callbacks run.
 */
package com.talvovan.locationpicker.screen.picker

import android.Manifest
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import app.locationpicker.details.DetailsListener
import app.address.ui.AddressSelectionListener
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ui.locationpicker.CityResultListener
import ui.locationpicker.LocationSource
import com.talvovan.genericmap.model.UserLocation
import com.talvovan.locationpicker.screen.cities.CitiesFragment
import com.talvovan.locationpicker.screen.cities.CityResult
import com.talvovan.locationpicker.screen.details.DetailsFragment
import com.talvovan.locationpicker.screen.details.DetailsScreenState
import com.talvovan.locationpicker.screen.search.SearchFragment
import com.google.android.gms.maps.model.LatLng
import androidx.appcompat.content.res.AppCompatResources
import permission.PermissionRequester as FragmentPermission
import permission.PermissionRequesterDelegate
import app.di5.resolve
import app.ui.insets.setInsetsListener
import app.util.hideKeyboard
import map.DelegatingMapController
import map.listeners.MapClickListener
import map.listeners.PointClickListener
import map.listeners.ZoomListener
import app.map2.GeoPoint2
import app.map2.LogoAlignment
import app.map2.SearchAddress
import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.core.parameter.parametersOf
import app.permission.LocationPermissionCheckerImpl
import app.location.permission.LocationPermissionHandler
import app.locationpicker.LocationPickerModule
import app.delivery6.DeleteAddressState
import app.delivery6.DeliveryState
import app.delivery6.MapScreenState
import app.delivery6.SaveState
import app.location.picker.LocationPickerView
import ru.pridanor.core.data.model.responses.geocode.geojson.FeatureCollection
import ru.pridanor.core.data.model.responses.orders.Delivery
import ru.pridanor.locationpicker.R
import ru.pridanor.locationpicker.databinding.FragmentAddressPicker2Binding

class PickerFragment(private val mapFacade: DelegatingMapController) :
    MvpAppCompatFragment(),
    LocationPickerView,
    MapClickListener,
    PointClickListener,
    ZoomListener,
    AddressSelectionListener,
    DetailsListener,
    CityResultListener {

    /**
     * Argument keys shared by createArgs, which writes them, and createPresenter, which reads them
     * back.
     */
    companion object {

        private const val ARGS_TAG = "ARGS_TAG"
        private const val ARGS_CLOSE_SCREEN = "ARGS_CLOSE_SCREEN"
        private const val ARGS_DEFAULT_DELIVERY = "ARGS_DEFAULT_DELIVERY"
        private const val ARGS_IS_ADDRESS_CAN_BE_DELETED = "ARGS_IS_ADDRESS_CAN_BE_DELETED"

        /**
         * Builds the arguments this fragment needs. The tag is mandatory because createPresenter
         * calls requireNotNull on it. defaultDelivery may be null and is read back with
         * getParcelable.
         */
        fun createArgs(
            tag: String,
            closeScreen: Boolean,
            defaultDelivery: Delivery?,
            isAddressCanBeDeleted: Boolean
        ): Bundle = bundleOf(
            ARGS_TAG to tag,
            ARGS_CLOSE_SCREEN to closeScreen,
            ARGS_DEFAULT_DELIVERY to defaultDelivery,
            ARGS_IS_ADDRESS_CAN_BE_DELETED to isAddressCanBeDeleted
        )
    }

    /**
     * CreateMethod.BIND binds to the view that onCreateView returns, so that method must inflate
     * this same layout. The binding can only be read while the view exists, from onViewCreated
     * until the view is destroyed.
     */
    private val binding: FragmentAddressPicker2Binding by viewBinding(
        createMethod = CreateMethod.BIND
    )

    /**
     * The drawables are loaded once per fragment instance on first use, through requireContext, so
     * the fragment must be attached at that point. LazyThreadSafetyMode.NONE assumes they are only
     * touched on the main thread. This one is used by setConfirmButtonStyle when white is true.
     */
    private val whiteBackground: Drawable? by lazy(LazyThreadSafetyMode.NONE) {
        AppCompatResources.getDrawable(requireContext(), R.drawable.background_button_green)
    }

    /**
     * Used by setConfirmButtonStyle when white is false, which only the NoDelivery branch
     * requests.
     */
    private val inactiveBackground: Drawable? by lazy(LazyThreadSafetyMode.NONE) {
        AppCompatResources.getDrawable(requireContext(), R.drawable.button_yellow)
    }

    /**
     * setAddressText applies this to an address field whose text is empty and filledBackground to
     * one that has text.
     */
    private val emptyBackground: Drawable? by lazy(LazyThreadSafetyMode.NONE) {
        AppCompatResources.getDrawable(requireContext(), R.drawable.background_address_empty)
    }

    private val filledBackground: Drawable? by lazy(LazyThreadSafetyMode.NONE) {
        AppCompatResources.getDrawable(requireContext(), R.drawable.background_address_filled)
    }

    /**
     * Requests fine and coarse location together. The result is reported through the callback
     * passed to request in showPlaceholder.
     */
    private val locationPermission: FragmentPermission by PermissionRequesterDelegate(
        this,
        listOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ),
        LocationPermissionHandler(),
        LocationPermissionCheckerImpl()
    )

    /**
     * Moxy calls this to build the presenter. The four values are passed to Koin's parametersOf by
     * position, so their order is part of the contract with the definition resolved from the
     * LocationPickerModule scope. A missing tag throws IllegalArgumentException. Missing booleans
     * read as false, and a missing delivery reads as null.
     */
    @ProvidePresenter
    internal fun createPresenter(): PickerPresenter {
        return LocationPickerModule.getScope().resolve {
            val arguments = requireArguments()
            val tag = arguments.getString(ARGS_TAG)
            val closeScreen = arguments.getBoolean(ARGS_CLOSE_SCREEN)
            val defaultDelivery = arguments.getParcelable<Delivery>(ARGS_DEFAULT_DELIVERY)
            val isAddressCanBeDeleted = arguments.getBoolean(ARGS_IS_ADDRESS_CAN_BE_DELETED)
            parametersOf(
                requireNotNull(tag),
                closeScreen,
                defaultDelivery,
                isAddressCanBeDeleted
            )
        }
    }

    @InjectPresenter
    internal lateinit var presenter: PickerPresenter

    override fun setZoom(zoom: Float) {
        mapFacade.setZoom(zoom)
    }

    /**
     * Asks for location permission and passes the granted flag to the presenter, which decides
     * what to do next.
     */
    override fun showPlaceholder() {
        locationPermission.request { granted ->
            presenter.onLocationPermissionChanged(granted)
        }
    }

    /**
     * Only Map and Empty change the UI here. Any other MapScreenState leaves the panel as it was.
     */
    override fun showState(state: MapScreenState) {
        if (state is MapScreenState.Map) {
            showAddressState(state)
        } else if (state == MapScreenState.Empty) {
            showError()
        }
    }

    override fun onAddressSelected(address: SearchAddress) {
        presenter.showMapAddress(address)
    }

    /**
     * Registers this fragment for camera move and idle events before telling the presenter the map
     * is loaded, so camera events after that point reach this fragment.
     */
    override fun onMapClick() {
        mapFacade.setCameraMoveListener(this)
        mapFacade.setCameraIdleListener(this)
        presenter.onMapLoaded()
    }

    /**
     * The dialog is built through the child manager's fragmentFactory, so a custom factory can
     * supply its constructor dependencies. It is shown with a null tag, so each call adds a new
     * instance and does not replace an earlier one. showCitySelected and showDetails follow the
     * same pattern.
     */
    override fun showAddress(address: String, location: UserLocation) {
        val childFragmentManager = childFragmentManager
        val context = requireContext()
        val args = SearchFragment.createArguments(address, location)
        val fragment = childFragmentManager.fragmentFactory
            .instantiate(context.classLoader, SearchFragment::class.java.name) as SearchFragment
        fragment.arguments = args
        fragment.show(childFragmentManager, null)
    }

    /**
     * Fits the camera around all route points, keeping keyline_horizontal pixels between the
     * points and the map edges.
     */
    override fun showRoute(points: List<LatLng>) {
        val padding = requireContext().resources.getDimensionPixelSize(R.dimen.keyline_horizontal)
        mapFacade.fitBounds(points, padding)
    }

    override fun showGeoJson(geoJson: FeatureCollection) {
        mapFacade.showGeoJson(geoJson)
    }

    override fun showCitySelected(cityId: String, source: LocationSource) {
        val childFragmentManager = childFragmentManager
        val context = requireContext()
        val args = CitiesFragment.createArgs(cityId, source)
        val fragment = childFragmentManager.fragmentFactory
            .instantiate(context.classLoader, CitiesFragment::class.java.name) as CitiesFragment
        fragment.arguments = args
        fragment.show(childFragmentManager, null)
    }

    override fun showDetails(details: DetailsScreenState?) {
        val childFragmentManager = childFragmentManager
        val context = requireContext()
        val args = DetailsFragment.createArguments(details)
        val fragment = childFragmentManager.fragmentFactory
            .instantiate(context.classLoader, DetailsFragment::class.java.name) as DetailsFragment
        fragment.arguments = args
        fragment.show(childFragmentManager, null)
    }

    override fun showPoint(point: GeoPoint2) {
        mapFacade.moveCamera(point)
    }

    override fun showMessage(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    /**
     * When the fragment is recreated from saved state, it pops the parent back stack instead of
     * rebuilding the screen. Only on a fresh creation does it take over system Back. Because the
     * callback is tied to this fragment's lifecycle, Back goes to the presenter, just like the
     * close button, until the fragment is destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            parentFragmentManager.popBackStack()
        } else {
            requireActivity().onBackPressedDispatcher.addCallback(
                this,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        presenter.onPickAddressClicked()
                    }
                }
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_address_picker2, container, false)
    }

    override fun onCitySelected(city: CityResult) {
        presenter.onCitySelected(city)
    }

    override fun onPointClick(point: GeoPoint2) {
        presenter.checkAddressAtPoint(point)
    }

    override fun onZoomChanged(zoom: Float) {
        presenter.onZoomChanged(zoom)
    }

    /**
     * Window insets are applied on each dispatch. The close icon's top margin becomes
     * keyline_vertical plus the top inset; for example 48px plus 72px gives 120px. The root view's
     * bottom padding equals the bottom inset. The insets are returned unchanged so child views
     * still receive them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        val binding = this.binding
        binding.root.setInsetsListener { _, insets, _ ->
            binding.firstImageView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                val top = context.resources
                    .getDimensionPixelSize(R.dimen.keyline_vertical)
                    .plus(insets.systemWindowInsetTop)
                topMargin = top
            }
            binding.root.updatePadding(
                bottom = insets.systemWindowInsetBottom
            )
            insets
        }
        binding.firstImageView.setOnClickListener(::onCloseClick)
        binding.firstButton.setOnClickListener(::onCityClick)
        binding.fourthButton.setOnClickListener(::onFavoriteClick)
        binding.secondImageView.setOnClickListener(::onSaveClick)
        binding.thirdButton.setOnClickListener(::onConfirmClick)
        binding.secondButton.setOnClickListener(::onCouponClick)
        binding.errorView.setOnReloadClickListener(::onReloadClick)
        binding.firstTextView.setOnClickListener(::onAddressClick)
        binding.secondTextView.setOnClickListener(::onAddressDetailsClick)
        binding.thirdTextView.setOnClickListener(::onDeleteAddressClick)
        val pinSize = context.resources.getDimensionPixelSize(R.dimen.keyline_horizontal)
        // A new map is created every time the view is created and is destroyed in onDestroyView.
        // savedInstanceState is passed to its onCreate, which pairs with onSaveInstanceState
        // below, and the ready listener is set after that call.
        val mapController = mapFacade.createMap(
            context = context,
            yandexLogoOptions = LogoAlignment.BOTTOM_RIGHT
        )
        mapController.attachTo(binding.container)
        mapController.onCreate(savedInstanceState)
        mapController.setMapReadyListener(this)
        // Hides the keyboard of any view that still has focus when the picker opens.
        requireActivity()
            .currentFocus
            ?.hideKeyboard()
    }

    override fun onDetailsUpdated(details: DetailsScreenState) {
        presenter.onDetailsChanged(details)
    }

    /**
     * A long press is forwarded as the start of a camera move, not as a point selection.
     */
    override fun onPointLongClick(point: GeoPoint2) {
        presenter.onCameraMoveStarted()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapFacade.onLowMemory()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapFacade.onSaveInstanceState(outState)
    }

    /**
     * The map is torn down together with the view and before super, because the map lives inside
     * the view's container.
     */
    override fun onDestroyView() {
        mapFacade.onDestroy()
        super.onDestroyView()
    }

    /**
     * Start and resume reach the map after super; pause and stop reach it before super. The map
     * therefore runs only while the fragment itself is started or resumed.
     */
    override fun onStart() {
        super.onStart()
        mapFacade.onStart()
    }

    override fun onStop() {
        mapFacade.onStop()
        super.onStop()
    }

    override fun onPause() {
        mapFacade.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapFacade.onResume()
    }

    private fun onCouponClick(view: View) {
        presenter.onUserAddressStateChanged()
    }

    private fun onReloadClick(view: View) {
        presenter.onRetryLoadZones()
    }

    private fun onAddressClick(view: View) {
        presenter.onAddressClicked()
    }

    private fun onAddressDetailsClick(view: View) {
        presenter.onDetailsClicked()
    }

    private fun onDeleteAddressClick(view: View) {
        presenter.showDeleteConfirmDialog()
    }

    /**
     * The delete control and the progress group never show at the same time: the progress group
     * shows only while the delete is IN_PROGRESS, the text only in DEFAULT, and any other state
     * hides both.
     */
    private fun updateDeleteState(
        binding: FragmentAddressPicker2Binding,
        deleteAddressState: DeleteAddressState
    ) {
        binding.fourthGroup.isVisible = deleteAddressState == DeleteAddressState.IN_PROGRESS
        binding.thirdTextView.isVisible = deleteAddressState == DeleteAddressState.DEFAULT
    }

    /**
     * Replaces the panel with the error view. thirdGroup is left as it is, and the reload button
     * asks the presenter to retry loading zones.
     */
    private fun showError() {
        binding.firstGroup.isGone = true
        binding.secondGroup.isGone = true
        binding.errorView.isVisible = true
    }

    /**
     * couponGroup is hidden and deliveryGroup shown first, so only the NoDelivery branch ends up
     * showing the one and hiding the other.
     */
    private fun showAddressState(state: MapScreenState.Map) {
        // Visibility is reset on every call because each state fully replaces the previous one,
        // including an error view that showError may have shown.
        binding.firstGroup.isVisible = true
        binding.secondGroup.isGone = true
        binding.thirdGroup.isVisible = true
        binding.errorView.isGone = true

        // An empty city name falls back to the "choose city" prompt.
        binding.firstButton.text = state.city.name.ifEmpty {
            requireContext().getString(R.string.address_picker__choose_city)
        }
        when (val deliveryState = state.deliveryState) {
            // While delivery is unknown, both address fields are disabled and blanked, so they
            // also get the empty background.
            DeliveryState.Unknown -> {
                setAddressClickable(enabled = false)
                binding.thirdButton.isEnabled = false
                setConfirmButtonStyle(white = true)
                binding.ninthTextView.setText(R.string.location_picker_delivery_unknown)
                binding.firstTextView.setAddressText("")
                binding.secondTextView.setAddressText("")
            }
            DeliveryState.Unset -> {
                // The details field is disabled after setAddressClickable enables both fields, so
                // this order matters: only the street address can be tapped before an address is
                // set.
                setAddressClickable(enabled = true)
                binding.secondTextView.isEnabled = false
                binding.thirdButton.isEnabled = false
                setConfirmButtonStyle(white = true)
                binding.ninthTextView.setText(R.string.location_picker_delivery_unset)
                binding.firstTextView.setAddressText("")
                binding.secondTextView.setAddressText("")
            }
            is DeliveryState.InnerDelivery -> {
                setAddressClickable(enabled = true)
                // Confirm is enabled when the street address contains a home address or when
                // details exist. For example, a street with no house number but with filled-in
                // details still enables it. Blank details give the details field the empty
                // background.
                binding.thirdButton.isEnabled = deliveryState.streetAddress.containsHomeAddress ||
                    deliveryState.details != null
                setConfirmButtonStyle(white = true)
                binding.ninthTextView.setText(R.string.location_picker_inner_delivery)
                binding.firstTextView.setAddressText(deliveryState.streetAddress.address)
                binding.secondTextView.setAddressText(deliveryState.details?.getDetailsText().orEmpty())
            }
            is DeliveryState.MajorDelivery -> {
                setAddressClickable(enabled = true)
                binding.thirdButton.isEnabled = deliveryState.streetAddress.containsHomeAddress ||
                    deliveryState.details != null
                setConfirmButtonStyle(white = true)
                binding.ninthTextView.setText(R.string.location_picker_major_delivery)
                binding.firstTextView.setAddressText(deliveryState.streetAddress.address)
                binding.secondTextView.setAddressText(deliveryState.details?.getDetailsText().orEmpty())
            }
            is DeliveryState.NoDelivery -> {
                showDeliveryState(deliveryState)
            }
        }
        updateDeleteState(binding, state.deleteAddressState)
    }

    private fun showDeliveryState(state: DeliveryState.NoDelivery) {
        // This runs after showAddressState has set the groups, so it overrides them: thirdGroup
        // becomes invisible but keeps its layout space, and secondGroup is shown.
        binding.thirdGroup.isInvisible = true
        binding.secondGroup.isVisible = true
        setAddressClickable(enabled = true)
        binding.thirdButton.isEnabled = false
        // This is the only call that passes false, switching ninthTextView to the inactive
        // background with grey text.
        setConfirmButtonStyle(white = false)
        binding.ninthTextView.setText(R.string.location_picker_no_delivery)
        binding.firstTextView.setAddressText(state.address)
        binding.secondTextView.setAddressText("")
        // INITIAL and SUCCESS set the coupon texts. PROGRESS swaps the button for a spinner and
        // leaves the texts unchanged; INITIAL and SUCCESS swap it back.
        when (state.state) {
            SaveState.INITIAL -> {
                binding.secondButton.isInvisible = false
                binding.secondProgressBar.isVisible = false
                binding.sixthTextView.setText(R.string.location_picker_coupon_initial_title)
                binding.fifthTextView.setText(R.string.location_picker_coupon_initial_subtitle)
                binding.secondButton.setText(R.string.location_picker_coupon_initial_button)
            }
            SaveState.PROGRESS -> {
                binding.secondButton.isInvisible = true
                binding.secondProgressBar.isVisible = true
            }
            SaveState.SUCCESS -> {
                binding.secondButton.isInvisible = false
                binding.secondProgressBar.isVisible = false
                binding.sixthTextView.setText(R.string.location_picker_coupon_success_title)
                binding.fifthTextView.setText(R.string.location_picker_coupon_success_subtitle)
                binding.secondButton.setText(R.string.location_picker_coupon_success_button)
            }
        }
    }

    /**
     * Enables or disables both address fields at once. Callers that need only one field enabled
     * must adjust the other afterwards.
     */
    private fun setAddressClickable(enabled: Boolean) {
        binding.firstTextView.isEnabled = enabled
        binding.secondTextView.isEnabled = enabled
    }

    /**
     * The background is chosen from the text itself, so passing "" always gives the empty style.
     */
    private fun TextView.setAddressText(text: String) {
        this.text = text
        background = if (text.isNotEmpty()) filledBackground else emptyBackground
    }

    /**
     * Styles ninthTextView, not the confirm button: white gives whiteBackground with black text,
     * and anything else gives inactiveBackground with grey text.
     */
    private fun setConfirmButtonStyle(white: Boolean) {
        val context = requireContext()
        val background = if (white) whiteBackground else inactiveBackground
        val contentColor = if (white) R.color.black else R.color.grey
        val color = ContextCompat.getColor(context, contentColor)
        binding.ninthTextView.run {
            this.background = background
            setTextColor(color)
        }
    }

    /**
     * Does the same as system Back registered in onCreate, so both paths end at the presenter's
     * onPickAddressClicked.
     */
    private fun onCloseClick(view: View) {
        presenter.onPickAddressClicked()
    }

    private fun onCityClick(view: View) {
        presenter.showCityPicker()
    }

    private fun onFavoriteClick(view: View) {
        presenter.onGpsUnavailable()
    }

    private fun onSaveClick(view: View) {
        presenter.onDeliveryUnavailable()
    }

    private fun onConfirmClick(view: View) {
        presenter.onSaveClicked()
    }
}
