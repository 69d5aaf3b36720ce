package app.stories

import app.navigation4.Router
import app.navigation4.Screen
import ru.pridanor.core.data.model.etc.basket.v2.BasketMainPlace
import ru.pridanor.core.data.model.responses.ScreenDeepLinkResponse

/**
 *   The factory for creating screens
 */
interface ScreenFactory {
    /**
     *   Converting a deep link response into a screen
     *
     *   @param deeplink deeplink for screen
     *
     *   @return converted screen
     */
    fun screenFromDeepLink(deeplink : ScreenDeepLinkResponse): Screen

    /**
     *   Open basket
     *
     *   @param navigator Router for navigation
     *   @param basketMainPlace the place where the basket is opened
     *
     */
    fun openBasket(navigator: Router, basketMainPlace: BasketMainPlace?)

    /**
     *  Screens from service id
     *
     *  @param id id
     *  @param serviceId service id
     *
     *  @return Screen for open according to the service
     */
    fun screenForService(id : String, serviceId : String?) : Screen
}
