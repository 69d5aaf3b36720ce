/*
 * Answers isGpsAvailable by checking that GPS_PROVIDER is among all providers the system
 * LocationManager knows, enabled or not; no LocationManager service means false.
 */
package app.location.gps

import android.content.Context
import android.location.LocationManager
import app.mobile.LocationProvider

class GpsAvailabilityChecker(
    private val locationProvider: LocationProvider,
    private val context: Context
) : LocationProviderRx {

    override fun isGpsAvailable(): Boolean {
        (context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager)
            ?.let {
                return LocationManager.GPS_PROVIDER in it.allProviders
            } ?: run {
            return false
        }
    }
}
