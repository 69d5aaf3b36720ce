/*
 * Decides from a map of permission names to grant results whether location access is available.
 */
package app.permission

fun interface LocationPermissionChecker {
    fun hasLocationPermission(result: Map<String, Boolean>): Boolean
}
