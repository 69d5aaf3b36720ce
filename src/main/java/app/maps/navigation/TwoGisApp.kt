/*
 * Builds a route URI for this target with both start and end written as longitude,latitude pairs
 * plus a route-type code. Availability uses the base-class URI check.
 */
package app.maps.navigation

import android.content.Intent
import android.location.Location
import android.net.Uri

class TwoGisApp(
    private val itemText: String,
    private val routeType: TwoGisRouteType = TwoGisRouteType.AUTO
) : NavigationApp() {

    override fun label(): String = itemText

    override fun getBaseUrl(): String = "dgis://2gis.ru"

    override fun buildRouteIntent(start: Location, end: Location): Intent {
        val from  = "${start.longitude},${start.latitude}"
        val to    = "${end.longitude},${end.latitude}"
        // Longitude comes first here. Example: start lat 55.7, lon 37.6 gives from/37.6,55.7, and
        // AUTO adds rsType/car.
        val route = "${getBaseUrl()}/routeSearch/rsType/${routeType.routeCode}/from/$from/to/$to"

        return Intent(Intent.ACTION_VIEW, Uri.parse(route))
    }

    enum class TwoGisRouteType(
        val routeCode: String
    ) {
        AUTO("car"),
        PUBLIC_TRANSPORT("ctx"),
        WALKING_ROUTE("pedestrian"),
        TAXI("taxi")
    }
}
