/*
 * Supplies the Google Play version of the mobile service: availability, a Firebase installation id
 * as client id, a Firebase push token and the injected location provider. Each Single wraps a Play
 * Services task and passes its success and failure listeners to the emitter through the companion
 * helpers. Failures reported by those listeners are logged and turned into fallback success values
 * instead of errors, so subscribers receive a value in both cases.
 */
package app.provider

import android.content.Context
import app.mobile.LocationProvider
import app.mobile.MobileService
import app.mobile.MobileServiceType
import app.push.PushProviderData
import app.scheduler.SchedulerProvider
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.Single
import io.reactivex.SingleEmitter
import logging.Logger2
import app.push3.PushProvider

class FirebasePushProvider(
    private val appContext: Context,
    private val apiAvailability: GoogleApiAvailability,
    private val firebaseInstallations: FirebaseInstallations,
    private val firebaseMessaging: FirebaseMessaging,
    private val schedulersProvider: SchedulerProvider,
    private val serviceLocationProvider: LocationProvider,
) :
    MobileService {

    // Play Services that only need an update still count as available.
    override val isAvailable: Boolean
        get() = playServicesStatus.let { it == ConnectionResult.SUCCESS || it == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED }

    /**
     * A new Single is built on every access, and each subscription starts its own installation id
     * request.
     */
    override val clientId: Single<String>
        get() = Single.create { fetchAdvertisingId(this, it) }

    override val providerType: MobileServiceType
        get() = MobileServiceType.GOOGLE

    override val pushProviderData: Single<PushProviderData>
        get() {
            // Only this Single is subscribed on the io scheduler, while clientId is given no
            // scheduler here.
            return Single.create { fetchPushToken(this, it) }
                .subscribeOn(schedulersProvider.ioScheduler())
        }

    override val locationProvider: LocationProvider
        get() = serviceLocationProvider

    private val playServicesStatus: Int
        get() = apiAvailability.isGooglePlayServicesAvailable(appContext)

    private companion object {

        private fun fetchPushToken(
            provider: FirebasePushProvider,
            emitter: SingleEmitter<PushProviderData>,
        ) {
            // A task fires either its success listener or its failure listener, so the emitter
            // receives exactly one value.
            provider.firebaseMessaging.token.run {
                addOnSuccessListener { emitToken(emitter, it) }
                addOnFailureListener { emitTokenFailure(emitter, it) }
            }
        }

        private fun emitToken(emitter: SingleEmitter<PushProviderData>, it: String) {
            emitter.onSuccess(PushProviderData(it, PushProvider.FIREBASE))
        }

        private fun emitTokenFailure(emitter: SingleEmitter<PushProviderData>, it: Exception) {
            Logger2.error(it)
            // A failed token request still completes successfully, with an empty token and the
            // FIREBASE provider tag.
            emitter.onSuccess(PushProviderData("", PushProvider.FIREBASE))
        }

        private fun fetchAdvertisingId(
            provider: FirebasePushProvider,
            emitter: SingleEmitter<String>,
        ) {
            // This catches exceptions thrown synchronously while getting the id task, whereas task
            // failures arrive through emitIdFailure. Both paths emit the same fallback id.
            try {
                provider.firebaseInstallations.id.run {
                    addOnSuccessListener { emitId(emitter, it) }
                    addOnFailureListener { emitIdFailure(emitter, it) }
                }
            } catch (e: Exception) {
                Logger2.error(e)
                emitter.onSuccess("testDevice")
            }
        }

        private fun emitId(emitter: SingleEmitter<String>, id: String) {
            emitter.onSuccess(id)
        }

        private fun emitIdFailure(emitter: SingleEmitter<String>, ex: Exception) {
            Logger2.error(ex)
            emitter.onSuccess("testDevice")
        }
    }
}
