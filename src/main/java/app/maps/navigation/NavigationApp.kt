/*
 * Base for navigation targets. Subclasses supply a base URI and a route intent. By default an app
 * counts as available when some activity handles ACTION_VIEW on the base URI.
 */
package app.maps.navigation

import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri
import app.model2.IdentifiedItem

abstract class NavigationApp: IdentifiedItem() {

    abstract fun getBaseUrl(): String

    abstract fun buildRouteIntent(start: Location, end: Location): Intent

    open fun isAvailable(context: Context): Boolean {
        val mapIntent = Intent(Intent.ACTION_VIEW, Uri.parse(getBaseUrl()))
        return context.packageManager.queryIntentActivities(mapIntent, 0).isNotEmpty()
    }
}
