/*
 * Provides device location from the fused location client as RxJava streams: a one-shot last
 * location and a continuous update stream. Each getter returns a new create-based source, so every
 * subscription registers its own Task listeners or update callback. The companion helpers connect
 * Task listeners and the LocationCallback to emitters and check disposal before emitting, and the
 * update stream removes its callback when the subscription is cancelled. Lint's missing-permission
 * check is suppressed on both getters, and nothing here requests or checks permission.
 */
package app.provider

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Looper
import app.mobile.LocationProvider
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import io.reactivex.Maybe
import io.reactivex.MaybeEmitter
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Cancellable
import logging.Logger2

class FusedLocationProvider(
    context: Context,
    private val locationRequest: LocationRequest,
) : LocationProvider {
    private val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)

    @get:SuppressLint("MissingPermission")
    override val lastLocation: Maybe<Location>
        get() = Maybe.create { subscribeLastLocation(this, it) }

    @get:SuppressLint("MissingPermission")
    override val locationUpdates: Observable<Location>
        get() = Observable.create { subscribeLocationUpdates(this, it) }

    private fun createCancellable(listener: LocationCallback) = Cancellable { removeUpdates(listener) }

    private fun createUpdateCallback(emitter: ObservableEmitter<Location>) = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            // Disposal is checked because the callback stays registered until removeUpdates runs
            // from the cancellable.
            if (!emitter.isDisposed) {
                emitter.onNext(locationResult.lastLocation!!)
            } else {
                Logger2.info("Got location but emitter already disposed")
            }
        }
    }

    private fun createErrorListener(emitter: ObservableEmitter<Location>) = OnCompleteListener<Void> {
            task ->
        reportFailure(emitter, task)
    }

    private fun removeUpdates(listener: LocationCallback) {
        fusedLocationClient.removeLocationUpdates(listener)
    }

    private fun completeIfActive(emitter: MaybeEmitter<*>) {
        if (!emitter.isDisposed) emitter.onComplete()
    }

    private fun errorIfActive(emitter: MaybeEmitter<*>, ex: Throwable) {
        if (!emitter.isDisposed) emitter.onError(ex)
    }

    private fun <T : Any> successIfActive(emitter: MaybeEmitter<T>, value: T) {
        if (!emitter.isDisposed) emitter.onSuccess(value)
    }

    companion object {

        /**
         * Only a failed registration task is forwarded: tryOnError does nothing once the emitter
         * is disposed, and a missing exception becomes an IllegalStateException.
         */
        private fun reportFailure(emitter: ObservableEmitter<Location>, task: Task<Void>) {
            if (!task.isSuccessful) {
                emitter.tryOnError(task.exception ?: IllegalStateException("Can't get location from FusedLocationProviderClient"))
            }
        }

        private fun subscribeLastLocation(provider: FusedLocationProvider, emitter: MaybeEmitter<Location>) = try {
            provider.fusedLocationClient.lastLocation.run {
                // A null last location emits nothing here, and the complete listener then ends the
                // Maybe empty.
                addOnSuccessListener { if (it != null) onLastLocation(provider, emitter, it) }
                addOnFailureListener { onLastLocationError(provider, emitter, it) }
                // After onSuccess or onError the emitter counts as disposed, so completeIfActive
                // then does nothing.
                addOnCompleteListener { onLastLocationComplete(provider, emitter, it) }
            }
        } catch (e: Exception) {
            provider.errorIfActive(emitter, e)
        }

        private fun onLastLocation(provider: FusedLocationProvider, emitter: MaybeEmitter<Location>, location: Location) {
            provider.successIfActive(emitter, location)
        }

        private fun onLastLocationError(provider: FusedLocationProvider, emitter: MaybeEmitter<Location>, e: Exception) {
            provider.errorIfActive(emitter, e)
        }

        private fun onLastLocationComplete(provider: FusedLocationProvider, emitter: MaybeEmitter<Location>, task: Task<Location>) {
            provider.completeIfActive(emitter)
        }

        // Emits the last known location first, then live updates until the subscription is cancelled.
        private fun subscribeLocationUpdates(provider: FusedLocationProvider, emitter: ObservableEmitter<Location>) {
            val callback = provider.createUpdateCallback(emitter)
            val errorListener = provider.createErrorListener(emitter)
            try {
                // This listener stays attached after cancellation, and emitLocation drops null
                // locations as well as values that arrive once the emitter is disposed.
                provider.fusedLocationClient.lastLocation.addOnSuccessListener { emitLocation(emitter, it) }
                // Update callbacks are delivered on the main looper, and the completion listener
                // reports only a failed registration.
                provider.fusedLocationClient.requestLocationUpdates(provider.locationRequest, callback, Looper.getMainLooper()).addOnCompleteListener(errorListener)
            } catch (e: Throwable) {
                emitter.tryOnError(e)
            }
            // The cancellable is set after the try so it is in place even when registration threw;
            // on an emitter that is already disposed, RxJava runs it at once and the callback is
            // removed.
            emitter.setCancellable(provider.createCancellable(callback))
        }

        private fun emitLocation(emitter: ObservableEmitter<Location>, location: Location?) {
            if (location != null && !emitter.isDisposed) {
                emitter.onNext(location)
            }
        }
    }
}
