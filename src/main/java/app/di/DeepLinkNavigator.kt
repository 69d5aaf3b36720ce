/*
 * Turns a story's call-to-action into navigation: a deep link becomes a collection screen, the
 * basket is opened on the given router, and a place id with an optional service id becomes a place
 * chain screen.
 */
package app.di

import app.navigation2.Screens
import app.navigation4.Router
import app.navigation4.Screen
import app.stories.ScreenFactory
import com.talvovan.app.screens.place.PlaceScreenId
import ru.pridanor.core.data.model.etc.basket.v2.BasketMainPlace
import ru.pridanor.core.data.model.responses.ScreenDeepLinkResponse

/**
 * What a story's call-to-action opens: a collection, the basket or a place of a service.
 */
class DeepLinkNavigator : ScreenFactory {

    /**
     * Only a ServiceCollection deep link sets isService; every other kind of deep link opens as a
     * plain collection.
     */
    override fun screenFromDeepLink(deeplink: ScreenDeepLinkResponse): Screen =
        Screens.navigator.collectionScreen(
            deeplink = deeplink,
            isService = deeplink is ScreenDeepLinkResponse.ServiceCollection
        )

    override fun openBasket(navigator: Router, basketMainPlace: BasketMainPlace?) =
        navigator.goTo(Screens.basketOrCheckout(basketMainPlace))

    override fun screenForService(id: String, serviceId: String?): Screen =
        Screens.placeChain(PlaceScreenId.PlaceId(id, serviceId))
}
