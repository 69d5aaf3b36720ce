/*
 * Drives a map-based delivery address picker. It loads delivery zones, checks each point the
 * camera settles on against the delivery service and reverse geocoding, and turns the outcome into
 * a screen state for the view to render. Every state change goes through one observable property,
 * so the view redraws only when the new state differs from the old one. Rx chains are split into
 * separate disposable groups: a camera move can cancel pending address checks and user-address
 * requests without touching zone loading, and all groups are disposed together on destroy. Results
 * leave through the router under the given tag as a picked address, a dismissal or a deleted
 * delivery.
 */
package com.talvovan.locationpicker.screen.picker

import addresspicker.AddressPickerAnalytics
import android.content.DialogInterface
import android.location.Location
import ui.locationpicker.LocationSource
import com.talvovan.genericmap.model.UserLocation
import com.talvovan.locationpicker.screen.cities.CityResult
import com.talvovan.locationpicker.screen.details.DetailsScreenState
import app.delivery6.CityInfo
import app.delivery6.DeleteAddressState
import app.delivery6.DeliveryState
import app.delivery6.MapScreenState as PickerState
import app.delivery6.SaveState
import com.google.android.gms.maps.model.LatLng
import com.locationpicker.result.model.PickedAddress
import app.locationpicker.LocationTags
import io.reactivex.rxkotlin.addTo
import app.ui.insets.setTo
import app.ui.insets.toErrorInfo
import app.analytics.category.EventCategory
import app.payment.AddressFormatter
import app.map2.GeoPoint2
import app.map2.SearchAddress
import app.map2.StreetAddress
import app.geocoding.AddressRepository
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Function
import kotlin.properties.Delegates
import app.mobile.LocationProvider
import logging.Logger2
import moxy.InjectViewState
import moxy.MvpPresenter
import app.navigation4.Router
import io.reactivex.internal.observers.ConsumerSingleObserver
import app.polygon.PolygonStyle
import map.model.PolygonKind
import app.auth.AuthStorage
import repository.DeliveryApi
import app.resources.AppResources
import ru.pridanor.core.data.model.responses.geocode.AddressCheckCity
import ru.pridanor.core.data.model.responses.geocode.AddressCheckResponse
import ru.pridanor.core.data.model.responses.geocode.AddressCheckResult
import ru.pridanor.core.data.model.responses.geocode.geojson.Feature
import ru.pridanor.core.data.model.responses.geocode.geojson.FeatureCollection
import ru.pridanor.core.data.model.responses.geocode.geojson.MapGeometry
import ru.pridanor.core.data.model.responses.orders.Delivery
import ru.pridanor.core.extensions.BreadcrumbException
import ru.pridanor.core.utils.TextContainer
import io.reactivex.disposables.CompositeDisposable
import app.scheduler.SchedulerProvider
import strings.StringIds
import threading.MainThreadScheduler
import app.location.picker.LocationPickerView
import app.address.AddressSelection
import io.reactivex.internal.observers.CallbackCompletableObserver

/**
 * A non-null defaultDelivery is the address being edited. It seeds the starting location, the
 * details fields, the delete call and the isNewAddress flag. closeScreen decides whether
 * publishing a result also finishes the screen.
 */
@InjectViewState
internal class PickerPresenter(
    private val tag: String,
    private val closeScreen: Boolean,
    private val defaultDelivery: Delivery?,
    private val isAddressCanBeDeleted: Boolean,
    private val api: DeliveryApi,
    private val geocodingRepository: AddressRepository,
    private val authStateRepository: AuthStorage,
    private val rxLocation: LocationProvider,
    private val locationPickerDependencies: LocationTags,
    private val schedulers: SchedulerProvider,
    private val analytics: AddressPickerAnalytics,
    private val router: Router,
    private val appResources: AppResources,
    private val deliveryFormatter: AddressFormatter,
) : MvpPresenter<LocationPickerView>() {

    /**
     * Root container: the three groups below are added to it, so disposing it in onDestroy also
     * disposes them.
     */
    private val disposables = CompositeDisposable()

    /**
     * Holds the running point check; onCameraMoveStarted clears it so a check for an earlier point
     * cannot write state after the camera has moved.
     */
    private val addressCheckSubscriptions = CompositeDisposable().also { it.addTo(disposables) }
    /**
     * Holds the last-known-location lookup started from onLocationPermissionChanged.
     */
    private val locationSubscriptions = CompositeDisposable().also { it.addTo(disposables) }
    /**
     * Holds the user address request; like the address check, it is cleared when the camera starts
     * moving.
     */
    private val userAddressSubscriptions = CompositeDisposable().also { it.addTo(disposables) }

    /**
     * City id to boundary points, filled when zones load. It stays empty until then, so
     * onCitySelected draws no route before the first successful load.
     */
    private var cityPolygons: Map<String, List<LatLng>> = emptyMap()

    /**
     * -1 marks that no zoom has been reported yet; onMapLoaded restores the zoom only once
     * onZoomChanged has set a real value.
     */
    private var currentZoom: Float = -1f

    /**
     * While true and no delivery is being edited, the next address check only sets the city and
     * the Unset state instead of building an address state. It is set again on city selection and
     * cleared by a received GPS location or by that first check.
     */
    private var shouldUseCurrentLocation = true

    /**
     * The first onMapLoaded loads zones; later calls only restore the camera to the last checked
     * point and zoom.
     */
    private var needsInitialLoad = true

    /**
     * The old and new states are compared with !=, so assigning an equal state does not re-render
     * the view.
     */
    private var pickerState: PickerState by Delegates.observable(PickerState.Map(), { _, old, new ->
        if (old != new) {
            viewState.showState(new)
        }
    })

    /**
     * Last point sent for checking. It starts at the edited delivery or the default constants, and
     * save and analytics use it even when the check for it failed.
     */
    private var userLocation: UserLocation = defaultDelivery
        ?.let {
            UserLocation(it.latitude, it.longitude)
        } ?: UserLocation(DEFAULT_LATITUDE, DEFAULT_LONGITUDE)

    /**
     * A null result is sent as Dismissed and anything else as Picked. The result is always sent
     * before the optional finish, and with closeScreen false the screen stays open afterwards.
     */
    private fun publishPickedAddress(result: PickedAddress?) {
        router.sendResult(
            tag,
            when (result) {
                null -> AddressSelection.Dismissed
                else -> AddressSelection.Picked(result)
            },
        )
        if (closeScreen) {
            router.finish()
        }
    }

    /**
     * The positive button starts the deletion; the negative one only dismisses the dialog.
     */
    fun showDeleteConfirmDialog() {
        router.showAlertDialog(
            message = TextContainer.fromResource(StringIds.deleteAddressMessage),
            title = TextContainer.fromResource(StringIds.deleteAddressTitle),
            positiveButtonText = TextContainer.fromResource(StringIds.deleteAddressConfirm),
            negativeButtonText = TextContainer.fromResource(StringIds.deleteAddressCancel),
            positiveButtonAction = { _, _ ->
                deleteAddress()
            },
            negativeButtonAction = DismissDialogAction,
        )
    }

    /**
     * The state is set to IN_PROGRESS when the request is subscribed. A failure resets it to
     * DEFAULT and opens an error screen built from the picker dependencies. The subscription goes
     * to the root group, so camera moves do not cancel it.
     */
    private fun deleteAddress() {
        api.deleteDeliveryAddress(defaultDelivery?.id ?: "")
            .observeOn(schedulers.uiScheduler())
            .doOnSubscribe {
                updateDeleteAddressState(DeleteAddressState.IN_PROGRESS)
            }
            .observeOn(MainThreadScheduler.mainThread())
            .onErrorResumeNext(DeleteCompletableErrorMapper(BreadcrumbException()))
            .subscribeWith(CallbackCompletableObserver(
                { throwable ->
                    Logger2.d(throwable)
                    throwable.toErrorInfo().also {
                        updateDeleteAddressState(DeleteAddressState.DEFAULT)
                        router.goTo(
                            locationPickerDependencies.createTag(
                                tag = "",
                                title = TextContainer.fromResource(StringIds.deleteErrorTitle),
                                desc = TextContainer.fromResource(StringIds.deleteErrorSubtitle),
                                emoji = TextContainer.fromResource(StringIds.deleteErrorButton),
                            )
                        )
                    }
                },
                {
                    // Deleted is sent and the screen finished only when a delivery was being
                    // edited; otherwise completion changes nothing.
                    defaultDelivery?.let {
                        router.sendResult(tag, AddressSelection.Deleted(it))
                        router.finish()
                    }
                }
            ))
            .addTo(disposables)
    }

    /**
     * Only InnerDelivery and MajorDelivery carry a street address; every other delivery state
     * yields an empty string.
     */
    private fun getSelectedAddressText(state: PickerState.Map) = when (val deliveryState = state.deliveryState) {
        is DeliveryState.InnerDelivery -> deliveryState.streetAddress.address
        is DeliveryState.MajorDelivery -> deliveryState.streetAddress.address
        else -> ""
    }

    /**
     * DEFAULT polygons are inserted first and MAJOR second, so a city that has both ends with the
     * MAJOR points. For example, a city with a DEFAULT ring [p1, p2] and a MAJOR ring [p3] maps to
     * [p3]. Features with other styles or with no usable points are dropped.
     */
    private fun buildCityPolygonMap(geoJsonFeatures: List<Feature>): Map<String, List<LatLng>> =
        buildMap {
            val normalized = geoJsonFeatures.map { CityPolygon(it.cityId, it.properties.style, it.extractPolygonPoints()) }
            val typicalPolygons = normalized.filterPolygonByStyle(PolygonStyle.DEFAULT)
            val majorPolygons = normalized.filterPolygonByStyle(PolygonStyle.MAJOR)
            putAll(typicalPolygons)
            putAll(majorPolygons)
        }

    /**
     * When one style holds several features for the same city id, the last one wins once the pairs
     * are put into the map.
     */
    private fun List<CityPolygon>.filterPolygonByStyle(style: PolygonStyle) = this
        .filter { it.style == style && it.coordinates.isNotEmpty() }
        .map { it.cityId to it.coordinates }

    // GeoJSON positions are stored as [longitude, latitude]
    private fun Feature.extractPolygonPoints(): List<LatLng> = when (val mapGeometry = geometry) {
        is MapGeometry.PolygonMapGeometry -> mapGeometry.coordinates
        is MapGeometry.MultiPolygonMapGeometry -> mapGeometry.coordinates.flatten()
    }
        .flatten()
        .map {
            // A polygon's rings, or every ring of every part of a multipolygon, are flattened into
            // one continuous point list. Only positions with exactly two numbers are kept and
            // their order is swapped, so [10.0, 20.0] becomes LatLng(20.0, 10.0). Positions with
            // any other length are dropped.
            when {
                it.size == 2 -> {
                    LatLng(it[1], it[0])
                }

                else -> null
            }
        }
        .filterNotNull()

    /**
     * Always built from defaultDelivery rather than from the details currently on screen. Missing
     * fields become empty values, and the summary text joins the formatted fields with ", ".
     */
    private fun buildDetailsState(): DetailsScreenState = DetailsScreenState(
        entranceDetailsState = DetailsScreenState.DetailsFieldState(
            value = defaultDelivery?.entrance ?: ""
        ),
        codeDetailsState = DetailsScreenState.DetailsFieldState(
            value = defaultDelivery?.accessCodeEntrance ?: ""
        ),
        flatDetailsState = DetailsScreenState.DetailsFieldState(
            value = defaultDelivery?.flat ?: ""
        ),
        floorDetailsState = DetailsScreenState.DetailsFieldState(
            value = defaultDelivery?.floor ?: ""
        ),
        commentDetailsState = DetailsScreenState.DetailsFieldState(
            value = defaultDelivery?.deliveryComment ?: ""
        ),
        detailsText = deliveryFormatter.formatDelivery(
            delivery = defaultDelivery,
            settings = AddressFormatter.AddressResources(
                entranceResource = StringIds.entranceFormat,
                codeResource = StringIds.doorCodeFormat,
                flatResource = StringIds.flatFormat,
                floorResource = StringIds.floorFormat,
                separator = ", "
            )
        ),
    )

    /**
     * detailsText is carried over from the current Inner or Major state, but details are rebuilt
     * from defaultDelivery, so edits made through onDetailsChanged are replaced when a new point
     * is checked. Each branch logs one analytics event for userLocation. A null or unlisted
     * polygon type yields a NoDelivery state holding the street address text.
     */
    private fun createAddressState(
        polygonType: PolygonKind?,
        streetAddress: StreetAddress,
    ): DeliveryState {
        val deliveryState = currentPickerState().deliveryState
        val detailsText = when (deliveryState) {
            is DeliveryState.MajorDelivery -> deliveryState.detailsText
            is DeliveryState.InnerDelivery -> deliveryState.detailsText
            else -> ""
        }
        val details = buildDetailsState()

        return when (polygonType) {
            PolygonKind.INNER_POLYGON -> {
                analytics.trackOkDelivery(
                    latitude = userLocation.lat,
                    longitude = userLocation.lon,
                )
                DeliveryState.InnerDelivery(
                    streetAddress = streetAddress,
                    details = details,
                    detailsText = detailsText,
                )
            }

            PolygonKind.MAJOR_POLYGON -> {
                analytics.trackLongDelivery(
                    latitude = userLocation.lat,
                    longitude = userLocation.lon,
                )
                DeliveryState.MajorDelivery(
                    streetAddress = streetAddress,
                    details = details,
                    detailsText = detailsText,
                )
            }

            else -> {
                analytics.trackOutDelivery(
                    latitude = userLocation.lat,
                    longitude = userLocation.lon
                )
                createUserAddressState(streetAddress.address)
            }
        }
    }

    /**
     * Returns null for delivery states without details; onSaveClicked then leaves all detail
     * fields of the result null.
     */
    private fun extractDetails(
        state: PickerState.Map,
    ): DetailsScreenState? {
        return when (val deliveryState = state.deliveryState) {
            is DeliveryState.InnerDelivery -> deliveryState.details
            is DeliveryState.MajorDelivery -> deliveryState.details
            else -> null
        }
    }

    /**
     * Narrows the current delivery state to NoDelivery, the only state the user-address flow acts
     * on.
     */
    private fun currentDeliveryState(): DeliveryState.NoDelivery? = when (val state = currentPickerState().deliveryState) {
        is DeliveryState.NoDelivery -> state
        else -> null
    }

    /**
     * Falls back to a fresh Map state when the current state is not a Map, for example after a
     * failed zone load set Empty, so any copy made from it starts from defaults.
     */
    private fun currentPickerState(): PickerState.Map = pickerState as? PickerState.Map ?: PickerState.Map()

    fun onAddressClicked() {
        analytics.trackFillFind()
        viewState.showAddress(getSelectedAddressText(currentPickerState()), userLocation)
    }

    fun onDetailsClicked() {
        analytics.trackFillAddress()
        viewState.showDetails(extractDetails(currentPickerState()))
    }

    /**
     * Cancels the pending point check and user-address request and shows Unknown until the next
     * check for the new camera position.
     */
    fun onCameraMoveStarted() {
        addressCheckSubscriptions.clear()
        userAddressSubscriptions.clear()
        updateState(currentPickerState().copy(deliveryState = DeliveryState.Unknown))
    }

    fun showCityPicker() {
        viewState.showCitySelected(currentPickerState().city.id, source = LocationSource.CITY)
    }

    /**
     * The flag is set so the next check, if no delivery is being edited, only sets the city and
     * Unset. The boundary is drawn only when the zones have already loaded.
     */
    fun onCitySelected(city: CityResult) {
        shouldUseCurrentLocation = true
        updateState(
            newState = currentPickerState().copy(city = CityInfo(id = city.id, name = city.name))
        )
        val coordinates = cityPolygons[city.id] ?: emptyList()
        if (coordinates.isNotEmpty()) {
            viewState.showRoute(points = coordinates)
        }
        viewState.showPoint(GeoPoint2(latitude = city.latitude, longitude = city.longitude))
    }

    fun onMapLoaded() {
        if (needsInitialLoad) {
            needsInitialLoad = false
            loadDeliveryZones()
        } else {
            viewState.showPoint(GeoPoint2(latitude = userLocation.lat, longitude = userLocation.lon))
            // Skips restoring zoom when no zoom change has been reported yet.
            if (currentZoom != -1f) {
                viewState.setZoom(currentZoom)
            }
        }
    }

    /**
     * Logs a back event and publishes a dismissal.
     */
    fun onPickAddressClicked() {
        analytics.trackBack()
        publishPickedAddress(result = null)
    }

    /**
     * Acts only while the delivery state is NoDelivery. From INITIAL, an anonymous user is sent to
     * authentication first and the request runs only after it reports back; a signed-in user's
     * request runs at once. From SUCCESS, the screen publishes a dismissal, and other save states
     * are ignored.
     */
    fun onUserAddressStateChanged() {
        val state = currentDeliveryState() ?: return

        when (state.state) {
            SaveState.INITIAL -> {
                if (authStateRepository.isAnonymous) {
                    // Only a ScreenCategory result starts the request; any other result is
                    // ignored. The listener is registered before navigation so the result cannot
                    // arrive without one.
                    router.addResultListener(TAG_AUTH) { result ->
                        when (result) {
                            is EventCategory -> {
                                when (result) {
                                    EventCategory.ScreenCategory -> {
                                        requestUserAddress()
                                    }

                                    else -> Unit
                                }
                            }
                        }
                    }
                    router.goTo(locationPickerDependencies.getTagByAuth(TAG_AUTH))
                } else {
                    requestUserAddress()
                }
            }

            SaveState.SUCCESS -> {
                publishPickedAddress(result = null)
            }

            else -> Unit
        }
    }

    /**
     * Reruns the same load that onMapLoaded started, including its loading state and error
     * handling.
     */
    fun onRetryLoadZones() {
        analytics.trackRetry()
        loadDeliveryZones()
    }

    fun onDeliveryUnavailable() {
        analytics.trackMyLocation()
        viewState.showPlaceholder()
    }

    /**
     * Details are stored only in Inner or Major states; in any other state the change is
     * discarded.
     */
    fun onDetailsChanged(details: DetailsScreenState) {
        val currentState = currentPickerState()
        when (val deliveryState = currentState.deliveryState) {
            is DeliveryState.InnerDelivery -> updateState(currentState.copy(deliveryState = deliveryState.copy(details = details)))
            is DeliveryState.MajorDelivery -> updateState(currentState.copy(deliveryState = deliveryState.copy(details = details)))
            else -> Unit
        }
    }

    /**
     * A location fix moves the camera there. A completion without a location falls back to the
     * default point and zoom, while an error is only logged and leaves the camera where it is.
     */
    fun onLocationPermissionChanged(isGranted: Boolean) {
        if (isGranted) {
            rxLocation.lastLocation.subscribe(
                { onLastLocationReceived(it) },
                {
                    logLocationError(it)
                },
                {
                    showDefaultLocation()
                }
            ).setTo(locationSubscriptions)
        } else {
            showDefaultLocation()
        }
    }

    /**
     * Coordinates come from the last checked point, not from the camera. isNewAddress is true when
     * no delivery was being edited, and the id is null in that case.
     */
    fun onSaveClicked() {
        val state = currentPickerState()
        val details = extractDetails(state)
        val addressText = getSelectedAddressText(state)
        val isNewAddress = defaultDelivery == null
        val result = PickedAddress(
            userLocation.latitude,
            userLocation.longitude,
            addressText,
            isNewAddress,
            details?.getFlatDetails(),
            details?.getFloorDetails(),
            details?.getEntranceDetails(),
            deliveryComment = details?.getCommentDetails(),
            doorCode = details?.getCodeDetails(),
            id = defaultDelivery?.id,
        )
        analytics.trackConfirmAddress(
            latitude = userLocation.lat,
            longitude = userLocation.lon,
            cityName = state.city.name
        )
        publishPickedAddress(result)
    }

    /**
     * The NoDelivery state is captured when the request starts and every later update copies it.
     * It goes to PROGRESS on subscribe, back to INITIAL with a message on failure, or to SUCCESS,
     * after which the next onUserAddressStateChanged publishes a dismissal.
     */
    private fun requestUserAddress() {
        val deliveryState = currentDeliveryState() ?: return
        api.userAddressRequest(
            latitude = userLocation.lat,
            longitude = userLocation.lon
        )
            .observeOn(schedulers.uiScheduler())
            .doOnSubscribe {
                markDeliveryInProgress(deliveryState)
            }
            .observeOn(MainThreadScheduler.mainThread())
            .onErrorResumeNext(UserAddressCompletableErrorMapper(BreadcrumbException()))
            .subscribeWith(
                CallbackCompletableObserver(
                    { throwable ->
                        Logger2.d(throwable)
                        throwable.toErrorInfo().also {
                            val message = appResources.getString(it.type)
                            updateState(newState = currentPickerState().copy(deliveryState = deliveryState.copy(state = SaveState.INITIAL)))
                            viewState.showMessage(message = message)
                            analytics.trackFailed(error = message, errorCode = it.code)
                        }
                    },
                    {
                        updateState(newState = currentPickerState().copy(deliveryState = deliveryState.copy(state = SaveState.SUCCESS)))
                    }
                )
            )
            .setTo(userAddressSubscriptions)
    }

    /**
     * The request runs on the io scheduler, and polygon building runs on the computation scheduler
     * so the main thread only receives finished results. On success the zones are drawn. Without
     * an edited delivery the state becomes Unset with a placeholder; otherwise the camera moves to
     * that delivery. On failure the state becomes Empty.
     */
    private fun loadDeliveryZones() {
        api.requestDeliveryZones()
            .subscribeOn(schedulers.ioScheduler())
            .observeOn(schedulers.computationScheduler())
            .map { mapToZoneCollection(it) }
            .observeOn(schedulers.uiScheduler())
            .doOnSubscribe {
                setDeliveryLoadingState()
            }
            .observeOn(MainThreadScheduler.mainThread())
            .onErrorResumeNext(FeatureCollectionErrorMapper(BreadcrumbException()))
            .subscribeWith(
                ConsumerSingleObserver<Pair<FeatureCollection, Map<String, List<LatLng>>>>(
                    { mapResult ->
                        val collection = mapResult.first
                        cityPolygons = mapResult.second
                        analytics.trackBorderLoaded()
                        viewState.showGeoJson(geoJson = collection)
                        if (defaultDelivery == null) {
                            updateState(currentPickerState().copy(deliveryState = DeliveryState.Unset))
                            viewState.showPlaceholder()
                        } else {
                            viewState.showPoint(GeoPoint2(latitude = defaultDelivery.latitude, longitude = defaultDelivery.longitude))
                        }
                    },
                    { throwable ->
                        Logger2.d(throwable)
                        val errorInfo = throwable.toErrorInfo()
                        updateState(newState = PickerState.Empty)
                        analytics.trackFailed(error = appResources.getString(errorInfo.type), errorCode = errorInfo.code)
                    }
                )
            )
            .addTo(disposables)
    }

    /**
     * Pairs the raw collection, which the view draws, with the city polygon map kept for
     * onCitySelected.
     */
    private fun mapToZoneCollection(
        featureCollection: FeatureCollection,
    ): Pair<FeatureCollection, Map<String, List<LatLng>>> {
        val cityPolygons = buildCityPolygonMap(featureCollection.features)
        return featureCollection to cityPolygons
    }

    /**
     * Used when permission is denied or no last location exists.
     */
    private fun showDefaultLocation() {
        viewState.showPoint(point = GeoPoint2(latitude = DEFAULT_LATITUDE, longitude = DEFAULT_LONGITUDE))
        viewState.setZoom(zoom = DEFAULT_ZOOM)
    }

    /**
     * Clearing the flag makes the check for this point build a full address state instead of only
     * setting the city.
     */
    private fun onLastLocationReceived(location: Location) {
        shouldUseCurrentLocation = false
        viewState.showPoint(point = GeoPoint2(latitude = location.latitude, longitude = location.longitude))
    }

    private fun logLocationError(throwable: Throwable) {
        Logger2.d(throwable)
    }

    /**
     * userLocation is updated before the request, so it already holds this point if the request
     * fails. The delivery check runs first and reverse geocoding after it. A failure of the check
     * yields a NoDelivery state with an empty address and logs two analytics events.
     */
    fun checkAddressAtPoint(point: GeoPoint2) {
        userLocation = UserLocation(latitude = point.latitude, longitude = point.longitude)
        api
            .checkAddress(
            latitude = point.latitude,
            longitude = point.longitude
            )
            .subscribeOn(schedulers.ioScheduler())
            .flatMap { response ->
                geocodeForPoint(point = point, response = response)
            }
            .observeOn(schedulers.uiScheduler())
            .observeOn(MainThreadScheduler.mainThread())
            .onErrorResumeNext(
                SingleCompositeErrorMapper(
                    breadcrumbException = BreadcrumbException()
                )
            )
            .subscribeWith(
                ConsumerSingleObserver<CheckedAddress>(
                    { checkedAddress ->
                        onAddressChecked(data = checkedAddress)
                    },
                    { throwable ->
                        Logger2.d(throwable)
                        throwable.toErrorInfo().also { errorInfo ->
                            val message = appResources.getString(errorInfo.type)
                            updateState(currentPickerState().copy(deliveryState = createUserAddressState("")))
                            analytics.trackFailedVerify(
                                latitude = userLocation.lat,
                                longitude = userLocation.lon,
                                error = message,
                                errorCode = errorInfo.code
                            )
                            analytics.trackFailed(error = message, errorCode = errorInfo.code)
                        }
                    }
                )
            )
            .setTo(addressCheckSubscriptions)
    }

    fun showMapAddress(searchAddress: SearchAddress) {
        viewState.showPoint(
            GeoPoint2(latitude = searchAddress.lat, longitude = searchAddress.lon)
        )
    }

    /**
     * An empty geocoding result becomes an empty list, and a geocoding error becomes a result with
     * no street address. Only a failure of the delivery check therefore reaches the error path of
     * checkAddressAtPoint.
     */
    private fun geocodeForPoint(
        point: GeoPoint2,
        response: AddressCheckResponse,
    ): Single<CheckedAddress> {
        val checkedAddressResult = response.result
        return geocodingRepository.reverseGeocode(point.latitude, point.longitude).toSingle(emptyList())
            .map { streetAddresses ->
                combineGeocodeResult(
                    addressCheckResult = checkedAddressResult,
                    streetAddresses = streetAddresses
                )
            }
            .onErrorReturnItem(
                CheckedAddress(addressCheckResult = checkedAddressResult, streetAddress = null)
            )
    }

    /**
     * Only the first geocoded address is kept; an empty list gives a null street address.
     */
    private fun combineGeocodeResult(
        addressCheckResult: AddressCheckResult,
        streetAddresses: List<StreetAddress>,
    ): CheckedAddress = CheckedAddress(
        addressCheckResult = addressCheckResult,
        streetAddress = streetAddresses.firstOrNull()
    )

    /**
     * Three cases, checked in order. The first check with the flag set and no edited delivery only
     * stores the city and Unset, then clears the flag. Otherwise, a found street address builds an
     * Inner, Major or NoDelivery state from the polygon type. With no street address the result is
     * NoDelivery with an empty address. The city falls back to an empty CityInfo when the response
     * has none.
     */
    private fun onAddressChecked(data: CheckedAddress) {
        trackAddressCheck(checked = data)
        val city = data.addressCheckResult.city?.toAddress() ?: CityInfo()
        when {
            shouldUseCurrentLocation && defaultDelivery == null -> {
                shouldUseCurrentLocation = false
                updateState(
                    newState = currentPickerState().copy(
                        city = city,
                        deliveryState = DeliveryState.Unset,
                    )
                )
            }

            data.streetAddress != null -> {
                val deliveryState = createAddressState(
                    polygonType = data.addressCheckResult.polygonType,
                    streetAddress = data.streetAddress
                )
                updateState(newState = currentPickerState().copy(city = city, deliveryState = deliveryState))
            }

            else -> {
                updateState(newState = currentPickerState().copy(city = city, deliveryState = createUserAddressState("")))
            }
        }
    }

    private fun AddressCheckCity.toAddress(): CityInfo = CityInfo(id = id, name = name)

    /**
     * Logs the check outcome, the availability reason and the city against the checked point.
     */
    private fun trackAddressCheck(checked: CheckedAddress) {
        val result = checked.addressCheckResult
        analytics.trackVerified(
            latitude = userLocation.lat,
            longitude = userLocation.lon,
            deliveryAvailable = result.deliveryAvailable,
            deliveryUnavailableReason = result.reason,
            cityName = result.city?.name,
            cityID =  result.city?.id,
        )
    }

    /**
     * Disposing the root group also disposes the three child groups added to it.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    /**
     * Sets the starting delivery state to Unknown, and sets delete availability once from the
     * constructor flag.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        analytics.trackAppear()
        updateState(
            newState = currentPickerState().copy(
                deliveryState = DeliveryState.Unknown,
                deleteAddressState = if (isAddressCanBeDeleted) {
                    DeleteAddressState.DEFAULT
                } else {
                    DeleteAddressState.NOT_AVAILABLE
                }
            )
        )
    }

    fun onGpsUnavailable() {
        viewState.showCitySelected(currentPickerState().city.id, source = LocationSource.NO_GPS)
    }

    /**
     * TAG_AUTH keys the authentication result listener and must match the tag passed to
     * getTagByAuth.
     */
    private companion object {
        const val DEFAULT_LATITUDE = 45.040056
        const val DEFAULT_LONGITUDE = 38.971392
        const val DEFAULT_ZOOM = 10f
        const val TAG_AUTH = "PickerPresenter:TAG_AUTH"
    }

    fun onZoomChanged(zoom: Float) {
        currentZoom = zoom
    }

    /**
     * The only writer of pickerState besides its initial value; the observable delegate decides
     * whether the view re-renders.
     */
    private fun updateState(newState: PickerState) {
        pickerState = newState
    }

    // The error mappers below attach the breadcrumb captured at subscription time to any failure
    private class UserAddressCompletableErrorMapper(
        private val breadcrumbException: BreadcrumbException,
    ) : Function<Throwable, CompletableSource> {
        /**
         * Throwing here makes onErrorResumeNext emit the thrown error, so the observer's error
         * callback receives a CompositeException of the original failure and the breadcrumb.
         */
        override fun apply(t: Throwable): CompletableSource {
            throw CompositeException(t, breadcrumbException)
        }
    }

    private class FeatureCollectionErrorMapper(
        private val breadcrumbException: BreadcrumbException,
    ) : Function<Throwable, SingleSource<out Pair<FeatureCollection, Map<String, List<LatLng>>>>> {
        override fun apply(t: Throwable): SingleSource<out Pair<FeatureCollection, Map<String, List<LatLng>>>> {
            throw CompositeException(t, breadcrumbException)
        }
    }

    private class DeleteCompletableErrorMapper(
        private val breadcrumbException: BreadcrumbException,
    ) : Function<Throwable, CompletableSource> {
        override fun apply(t: Throwable): CompletableSource {
            throw CompositeException(t, breadcrumbException)
        }
    }

    private class SingleCompositeErrorMapper(
        private val breadcrumbException: BreadcrumbException,
    ) : Function<Throwable, SingleSource<out CheckedAddress>> {
        override fun apply(t: Throwable): SingleSource<out CheckedAddress> {
            throw CompositeException(t, breadcrumbException)
        }
    }

    /**
     * Shared negative-button action that only dismisses the dialog.
     */
    private object DismissDialogAction : (DialogInterface, Int) -> Unit {
        override fun invoke(p1: DialogInterface, p2: Int) {
            p1.dismiss()
        }
    }

    /**
     * Unlike the other updates, this does not fall back to a fresh Map state: it does nothing when
     * the current state is not a Map.
     */
    private fun updateDeleteAddressState(state: DeleteAddressState) {
        when (val currentState = pickerState) {
            is PickerState.Map -> updateState(newState = currentState.copy(deleteAddressState = state))

            else -> Unit
        }
    }

    /**
     * Shown while zones load; the view shows no delivery result during that time.
     */
    private fun setDeliveryLoadingState() {
        updateState(currentPickerState().copy(deliveryState = DeliveryState.Unknown))
    }

    /**
     * Copies the captured NoDelivery state so only the save state changes to PROGRESS.
     */
    private fun markDeliveryInProgress(deliveryState: DeliveryState.NoDelivery) {
        updateState(newState = currentPickerState().copy(deliveryState = deliveryState.copy(state = SaveState.PROGRESS)))
    }

    /**
     * Keeps an existing NoDelivery state, including its save state, and replaces only its address;
     * otherwise it creates a new one. It logs an analytics event on every call, so the out-of-zone
     * branch of createAddressState logs two events.
     */
    private fun createUserAddressState(address: String): DeliveryState.NoDelivery {
        analytics.trackAppMetricaOutDelivery()
        return currentDeliveryState()?.copy(address = address) ?: DeliveryState.NoDelivery(address = address)
    }

    /**
     * A single feature reduced to its city id, its style and its flattened points, used only while
     * building the polygon map.
     */
    private class CityPolygon(
        val cityId: String,
        val style: PolygonStyle,
        val coordinates: List<LatLng>,
    )

    /**
     * streetAddress is null when geocoding returned nothing or failed.
     */
    private class CheckedAddress(
        val addressCheckResult: AddressCheckResult,
        val streetAddress: StreetAddress?,
    )
}
