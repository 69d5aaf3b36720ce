/*
 * Builds a route URI with start and end as latitude,longitude pairs joined by a tilde, plus a
 * route-type code. Availability uses the base-class check.
 */
package app.maps.navigation

import android.content.Intent
import android.location.Location
import android.net.Uri

class YandexMapsApp(
    private val itemText: String,
    private val routeType: YandexRouteType = YandexRouteType.AUTO
) : NavigationApp() {

    override fun label(): String = itemText

    override fun getBaseUrl(): String = "yandexmaps://maps.yandex.ru/"

    override fun buildRouteIntent(start: Location, end: Location): Intent {
        val from  = "${start.latitude},${start.longitude}"
        val to    = "${end.latitude},${end.longitude}"
        // Example: start 55.7,37.6 and end 55.8,37.5 with AUTO append
        // ?rtext=55.7,37.6~55.8,37.5&rtt=auto to the base.
        val route = "${getBaseUrl()}?rtext=$from~$to&rtt=${routeType.routeCode}"

        return Intent(Intent.ACTION_VIEW, Uri.parse(route))
    }

    enum class YandexRouteType(
        val routeCode: String
    ) {
        AUTO("auto"),
        PUBLIC_TRANSPORT("mt"),
        WALKING_ROUTE("pd")
    }
}
