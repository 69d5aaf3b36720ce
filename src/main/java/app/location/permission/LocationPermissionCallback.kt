/*
 * Receives permission results as a map from permission name to granted flag.
 */
package app.location.permission

interface LocationPermissionCallback {
  fun onPermissionResult(result: Map<String, Boolean>)
}
