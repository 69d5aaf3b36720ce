/*
 * Lets the user pick an installed navigation app, builds a route intent to a place, and formats
 * the live distance to that place. navigationApps holds fixed candidates, and getAvailableApps
 * filters them against the package manager on each call. getRouteIntent zips the user's choice
 * from a dialog with the last known location, so it emits an intent only if a choice is made and a
 * last location exists. observeDistanceText reads the same location provider but works on its own.
 */
package app.maps.navigation

import android.content.Context
import android.content.Intent
import android.location.Location
import app.mobile.LocationProvider
import app.navigation4.Router
import logging.Logger2
import app.resources.AppResources
import com.talvovan.client.R
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.rxkotlin.Maybes
import java.text.DecimalFormat
import ru.pridanor.core.utils.TextContainer
import kotlin.math.roundToInt

class MapsNavigationHelper(
    private val context: Context,
    private val navigator: Router,
    private val appResources: AppResources,
    private val rxLocation: LocationProvider
) {

    /**
     * filter keeps list order, so this order is the order of items in the chooser dialog.
     */
    private val navigationApps = listOf(
        YandexMapsApp(context.getString(R.string.maps_yandex)),
        TwoGisApp(context.getString(R.string.maps_2gis)),
        GoogleMapsApp(context.getString(R.string.maps_google))
    )

    companion object {

        // Keeps at most one fractional digit and drops it when it is zero, so 1.53 gives "1.5" and
        // 2.0 gives "2". The decimal separator follows the default locale.
        private val distanceFormat = DecimalFormat("##.#")
    }

    fun observeDistanceText(placeLocation: Location): Observable<String> {
        // Emits once for the last known location, then once for each update. Each distance is
        // rounded to whole meters, and values above 10 are cut down to a multiple of 10, so 1537.6
        // becomes 1538 and then 1530. Any error is logged and ends the stream with a single empty
        // string.
        return Observable.merge(
            rxLocation.lastLocation.toObservable(),
            rxLocation.locationUpdates
        )
            .map { location -> location.distanceTo(placeLocation) }
            .map { distance -> distance.roundToInt() }
            .map { distance ->
                if (distance > 10) {
                    distance - (distance % 10)
                } else {
                    distance
                }
            }
            .map { distance ->
                if (distance > 1000) {
                    // Example: 1530 gives 1.53, shown as 1.5 km. Exactly 1000 stays in meters
                    // because the test is strict.
                    val kilometers = (distance / 1000F)
                    context.getString(
                        R.string.checkout_takeaway_kilometers,
                        distanceFormat.format(kilometers)
                    )
                } else {
                    context.getString(R.string.checkout_takeaway_meters, distance.toString())
                }
            }
            .onErrorReturn { error ->
                Logger2.d(error)
                ""
            }
    }

    /**
     * Asks the package manager each time, so the result follows installs and uninstalls.
     */
    fun getAvailableApps(): List<NavigationApp> {
        return navigationApps.filter { it.isAvailable(context) }
    }

    private fun loadMapItems(): Maybe<NavigationApp> {
        // With no app installed, it shows an error and completes empty. Otherwise it emits only
        // when an item is pressed. The emitter has no other caller, so closing the dialog without
        // a choice leaves the Maybe pending.
        return Maybe.create { emitter ->
            val apps = getAvailableApps()

            if (apps.isEmpty()) {
                showError(appResources.getString(R.string.maps_not_found))
                emitter.onComplete()
                return@create
            }

            navigator.showAlertDialog(
                title = TextContainer.ResContainer(R.string.maps_header),
                itemsList = apps,
                onItemPressedAction = { dialog, item ->
                    dialog.dismiss()

                    if (item is NavigationApp) {
                        // Items that are not a NavigationApp only dismiss the dialog and emit
                        // nothing.
                        emitter.onSuccess(item)
                    }
                }
            )
        }
    }

    fun getRouteIntent(placeLocation: Location): Maybe<Intent> {
        // zip subscribes in argument order, so the chooser appears before the last location is
        // read. If either is empty, the result completes with no intent. The user's location is
        // the start and the place is the end.
        return Maybes
            .zip(
                loadMapItems(),
                Maybe.just(placeLocation),
                rxLocation.lastLocation
            )
            .map { (app, placeLocation, userLocation) ->
                app.buildRouteIntent(userLocation, placeLocation)
            }
    }

    private fun showError(message: String) {
        navigator.showAlertDialog (
            title = TextContainer.ResContainer(R.string.error),
            message = TextContainer.StringTextContainer(message),
            positiveButtonText = TextContainer.ResContainer(android.R.string.ok),
            positiveButtonAction = { dialog, _ -> dialog.dismiss() }
        )
    }
}
