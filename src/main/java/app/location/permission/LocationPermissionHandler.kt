/*
 * Reduces a location permission result to one granted flag and passes it to an event sink that is
 * injected lazily.
 */
package app.location.permission

import android.Manifest
import app.di5.AppDependencies
import app.places2.PlaceEventSink as LocationService

class LocationPermissionHandler : LocationPermissionCallback {

    /**
     * Resolved only on first use, which happens when a result holds a location key.
     */
    private val locationServiceLazy: Lazy<LocationService> = AppDependencies.APP_EVENTS_CONSUMER.injectLazy()
    private val locationService by locationServiceLazy

    override fun onPermissionResult(result: Map<String, Boolean>) {
        val coarseLocationGranted = result[Manifest.permission.ACCESS_COARSE_LOCATION]
        val fineLocationGranted = result[Manifest.permission.ACCESS_FINE_LOCATION]
        // A map with neither location key is ignored; with coarse true and fine false, the flag
        // sent is true.
        if (coarseLocationGranted != null || fineLocationGranted != null) {
            val result = coarseLocationGranted == true || fineLocationGranted == true
            locationService.setLocationGranted(result)
        }
    }
}
