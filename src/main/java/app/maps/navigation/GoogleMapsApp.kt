/*
 * Describes one navigation target that builds a navigation URI from the destination coordinates
 * and a travel-mode code, and pins the intent to one fixed package. Its availability check looks
 * for that package rather than using the base-class URI check.
 */
package app.maps.navigation

import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri

class GoogleMapsApp(
    private val itemText: String,
    private val routeType: GoogleRouteType = GoogleRouteType.AUTO
) : NavigationApp() {

    companion object {}

    enum class GoogleRouteType(
        val routeCode: String
    ) {
        AUTO("d"),
        BICYCLE("b"),
        TWO_WHEELER("l"),
        WALKING_ROUTE("w")
    }

    override fun label(): String = itemText

    override fun getBaseUrl(): String = "google.navigation"

    override fun buildRouteIntent(start: Location, end: Location): Intent {
        val to    = "${end.latitude},${end.longitude}"
        // Only the end point goes into the URI and start is ignored. Example: end 55.75,37.61 with
        // AUTO gives google.navigation:q=55.75,37.61&mode=d.
        val route = "${getBaseUrl()}:q=$to&mode=${routeType.routeCode}"

        return Intent(Intent.ACTION_VIEW, Uri.parse(route)).apply {
            setPackage("com.google.android.apps.maps")
        }
    }

    /**
     * The base URL has no scheme, so this looks for any activity in the pinned package that
     * handles a bare ACTION_VIEW instead.
     */
    override fun isAvailable(context: Context): Boolean {
        val mapIntent = Intent(Intent.ACTION_VIEW).apply {
            setPackage("com.google.android.apps.maps")
        }
        return mapIntent.resolveActivity(context.packageManager) != null
    }
}
