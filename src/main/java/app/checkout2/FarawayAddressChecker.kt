/*
 * Warns the user when a checkout address lies too far from their last known location, and relays
 * their answer back as a FarawayAddressChoice. checkAddressDistance pairs the device location with
 * the address. showFarawayWarning opens the warning screen under a fixed tag, and subscribe maps
 * that screen's flagged result into the choice stream. All subscriptions share one
 * CompositeDisposable, which dispose releases.
 */
package app.checkout2

import android.location.Location
import app.core.DistanceWarning as DistanceWarningHelper
import app.mobile.LocationProvider
import app.navigation2.ScreenResults as ScreenResultsBuffer
import app.navigation2.Screens
import app.navigation4.Router
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.Maybe
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.Maybes
import timber.log.Timber
import java.util.concurrent.TimeUnit

class FarawayAddressChecker(
    private val distanceWarningHelper: DistanceWarningHelper,
    private val rxLocation: LocationProvider,
    private val navigator: Router,
    private val screenResultsBuffer: ScreenResultsBuffer
) {
    companion object {
        private const val FARAWAY_ADDRESS_SCREEN_TAG = "ADDRESS_FARAWAY_TAG"
    }

    private val disposables = CompositeDisposable()
    private val choiceSubject = PublishRelay.create<FarawayAddressChoice>()

    fun checkAddressDistance(address: String, addressLocation: Location) {
        if (distanceWarningHelper.isWarningDue()) {
            // Maybes.zip emits only if all three sources emit, so a missing last location ends
            // silently. Waiting past 60 seconds sends a timeout error to logError.
            val disposable = Maybes.zip(
                rxLocation.lastLocation.timeout(60, TimeUnit.SECONDS),
                Maybe.just(address),
                Maybe.just(addressLocation)
            )
                .subscribe(::onLocationsZipped, ::logError)

            disposable.addTo(disposables)
        }
    }

    private fun onLocationsZipped(result: Triple<Location, String, Location>) {
        val (userLocation, address, addressLocation) = result

        if (distanceWarningHelper.isTooFarFrom(userLocation, addressLocation)) {
            showFarawayWarning(userLocation, addressLocation, address)
        }
    }

    private fun logError(error: Throwable) {
        Timber.e(error)
    }

    /**
     * After this call, disposables disposes anything added later at once, so the checker cannot be
     * reused.
     */
    fun dispose() {
        disposables.dispose()
    }

    private fun showFarawayWarning(userLocation: Location, addressLocation: Location, address: String) {
        distanceWarningHelper.saveWarningTime()
        
        // Location.distanceTo gives metres as a float, and toInt truncates, so 1234.9 becomes
        // 1234.
        navigator.goTo(
            Screens.getNavigator().farawayAddressScreen(
                address = address,
                distance = userLocation.distanceTo(addressLocation).toInt(),
                tag = FARAWAY_ADDRESS_SCREEN_TAG
            )
        )
    }

    fun subscribe(consumer: Consumer<FarawayAddressChoice>) {
        // Each call adds another result subscription, so calling subscribe twice publishes every
        // screen result twice to every consumer.
        screenResultsBuffer.observeFlag(FARAWAY_ADDRESS_SCREEN_TAG)
            .subscribe(::publishAddressChoice)
            .addTo(disposables)
        
        // The relay replays nothing, so a consumer only gets choices published after this call.
        choiceSubject.subscribe(consumer)
            .addTo(disposables)
    }

    private fun publishAddressChoice(isChanged: Boolean) {
        choiceSubject.accept(
            if (isChanged) FarawayAddressChoice.CHANGE_ADDRESS else FarawayAddressChoice.KEEP_ADDRESS
        )
    }
}
