/*
 * Location access counts as granted when either the fine or the coarse location result is true;
 * with only coarse granted it returns true, and with an empty map it returns false.
 */
package app.permission

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION

class LocationPermissionCheckerImpl : LocationPermissionChecker {
    override fun hasLocationPermission(result: Map<String, Boolean>): Boolean {
        return result[ACCESS_FINE_LOCATION] == true ||
            result[ACCESS_COARSE_LOCATION] == true
    }
}
