/*
 * Maps an incoming deep link Uri to the stack of screens to open, and builds place links in the
 * other direction. resolveScreens starts the stack with the home screen and lets the mapper
 * classify the Uri. It then either pushes one screen on top of home or, for actions handled inside
 * the main screen, swaps home for a main screen that carries a DeepLinkAction.
 */
package app.deeplink

import android.net.Uri
import app.basket.mapping.DeepLinkMapper
import app.navigation2.Screens
import app.navigation4.Screen
import com.talvovan.app.deeplink.DeepLinkAction
import com.talvovan.app.screens.place.PlaceScreenId
import logging.Logger2
import ru.pridanor.core.data.model.responses.ScreenDeepLinkResponse

class DeepLinkResolver(
	private val deepLinkMapper: DeepLinkMapper,
) {

	fun createPlaceUri(placeId: String) : Uri {
		// The link is built from a Place response with no service id and addToFavorites false,
		// then parsed back into a Uri.
		val url = ScreenDeepLinkResponse.Place(placeId, null, false).toUrl()
		return Uri.parse(url)
	}

	fun resolveScreens(uri: Uri): List<Screen> {
		Logger2.log("uri: $uri")

		val screens = mutableListOf(Screens.home())

		// Для действий на главном экране домашний экран заменяется главным
		when (val link = deepLinkMapper.parseUri(uri)) {
			// An empty link leaves the list holding only home.
			ScreenDeepLinkResponse.Empty -> Unit
			ScreenDeepLinkResponse.CreateCourier ->
				screens.add(Screens.createCourier())
			ScreenDeepLinkResponse.EnterEmail -> {
				// The list holds only home at this point, so removeLast drops it and the result is
				// a single main screen.
				screens.removeLast()
				screens.add(Screens.main(DeepLinkAction.OpenEnterEmailDialog))
			}
			ScreenDeepLinkResponse.InviteFriend -> {
				screens.removeLast()
				screens.add(Screens.main(DeepLinkAction.OpenInviteFriendDialog))
			}
			is ScreenDeepLinkResponse.BrowserUrl -> {
				screens.removeLast()
				screens.add(Screens.main(DeepLinkAction.OpenBrowserUrl(link.url)))
			}
			is ScreenDeepLinkResponse.InAppUrl -> {
				screens.removeLast()
				screens.add(Screens.main(DeepLinkAction.OpenInAppUrl(link.url)))
			}
			is ScreenDeepLinkResponse.Place ->
				screens.add(Screens.placeChain(
					PlaceScreenId.PlaceId(link.placeId, link.serviceId, link.addToFavorites)))
			is ScreenDeepLinkResponse.Network ->
				screens.add(Screens.placeChain(
					PlaceScreenId.NetworkId(link.networkSlug, addToFavorites = link.addToFavorites)))
			is ScreenDeepLinkResponse.PlaceCategory ->
				screens.add(Screens.placeCategory(link.categoryId, null))
			is ScreenDeepLinkResponse.PlaceCollection ->
				screens.add(Screens.navigator.collectionScreen(link.collectionId))
			is ScreenDeepLinkResponse.ServiceCollection ->
				screens.add(Screens.navigator.collectionScreen(link.collectionId, isService = true))
			is ScreenDeepLinkResponse.Tags ->
				screens.add(Screens.placeList(link.categoryId.orEmpty(), null, link.tagId))
			ScreenDeepLinkResponse.Profile ->
				screens.add(Screens.profile())
			ScreenDeepLinkResponse.MyOrders ->
				screens.add(Screens.navigator.ordersScreen())
			is ScreenDeepLinkResponse.Basket -> {
				screens.removeLast()
				screens.add(Screens.main(DeepLinkAction.Basket))
			}
		}

		// The result has one or two screens, with the target screen last.
		return screens
	}
}
