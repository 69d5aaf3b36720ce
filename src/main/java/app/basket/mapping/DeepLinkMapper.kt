/*
 * Turns deep links into ScreenDeepLinkResponse values. parse2 puts the app scheme in front of a
 * path string, parses the result with Android's Uri and passes it to parseUri. parseUri routes on
 * the first path segment and, where the target needs one, reads an id from the second segment or
 * from query parameters. An unknown route, or one missing its required part, maps to Empty.
 */
package app.basket.mapping

import android.net.Uri
import ru.pridanor.core.data.model.responses.ScreenDeepLinkResponse

class DeepLinkMapper {

    fun withScheme(deepLink: String): String {
        return "${deepLinkPrefix}$deepLink"
    }

    /**
     * Only the path and query are read; scheme and host are ignored, so any Uri whose first path
     * segment matches is routed.
     */
    fun parseUri(uri: Uri): ScreenDeepLinkResponse {
        return when (uri.pathSegments.getOrNull(0)) {
            null -> ScreenDeepLinkResponse.Empty
            "myOrders" -> ScreenDeepLinkResponse.MyOrders
            "inviteFriend" -> ScreenDeepLinkResponse.InviteFriend
            "profile" -> ScreenDeepLinkResponse.Profile
            "enterEmail" -> ScreenDeepLinkResponse.EnterEmail
            "createCourier" -> ScreenDeepLinkResponse.CreateCourier
            // /browser?url=<url>
            "browser" -> {
                // A missing url parameter returns Empty from parseUri itself through the elvis
                // return; the same pattern guards each required id below.
                val url = uri.getQueryParameter("url") ?: return ScreenDeepLinkResponse.Empty
                ScreenDeepLinkResponse.BrowserUrl(url)
            }
            // /webview?url=<url>
            "webview" -> {
                val url = uri.getQueryParameter("url") ?: return ScreenDeepLinkResponse.Empty
                ScreenDeepLinkResponse.InAppUrl(url)
            }
            // /serviceCollections/<collection_id>
            "serviceCollections" -> {
                val collectionId = uri.pathSegments.getOrNull(1) ?: return ScreenDeepLinkResponse.Empty
                ScreenDeepLinkResponse.ServiceCollection(collectionId)
            }
            // /networks/<network_id>?add_to_favorites=0/1
            "networks" -> {
                val networkId = uri.pathSegments.getOrNull(1) ?: return ScreenDeepLinkResponse.Empty
                // Only the exact value "1" sets the flag; "0", "true" or an absent parameter all
                // give false.
                val argIsFavorite = uri.getQueryParameter("add_to_favorites") == "1"
                ScreenDeepLinkResponse.Network(networkId, argIsFavorite)
            }
            // /places/<place_id>?service_id=<optional_id>&add_to_favorites=bool
            "places" ->
                ScreenDeepLinkResponse.Place(
                    placeId = uri.pathSegments.getOrNull(1) ?: return ScreenDeepLinkResponse.Empty,
                    serviceId = uri.getQueryParameter("service_id"),
                    addToFavorites = uri.getQueryParameter("add_to_favorites") == "1"
                )
            // /collections/<collection_id>
            "collections" -> {
                val collectionId = uri.pathSegments.getOrNull(1) ?: return ScreenDeepLinkResponse.Empty
                ScreenDeepLinkResponse.PlaceCollection(collectionId)
            }
            // /placeCategories/<category_id>
            "placeCategories" -> {
                val categoryId = uri.pathSegments.getOrNull(1) ?: return ScreenDeepLinkResponse.Empty
                ScreenDeepLinkResponse.PlaceCategory(categoryId)
            }
            // /basket
            "basket" -> ScreenDeepLinkResponse.Basket
            "tags" ->
                ScreenDeepLinkResponse.Tags(
                    tagId = uri.pathSegments.getOrNull(1) ?: return ScreenDeepLinkResponse.Empty,
                    categoryId = uri.getQueryParameter("category_id")
                )
            else -> ScreenDeepLinkResponse.Empty
        }
    }

    fun parse2(deepLink: String): ScreenDeepLinkResponse {
        return parseUri(Uri.parse(withScheme(deepLink)))
    }

    companion object {
        // define deep link prefix
        private const val deepLinkPrefix = "exampleapp://"
    }

}
