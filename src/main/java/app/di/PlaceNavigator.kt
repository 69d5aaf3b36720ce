/*
 * Sends the favourites screen's exits to app screens: the main list, login with the caller's tag,
 * a place by id, or the address picker.
 */
package app.di

import app.checkout2.AddressScreenLauncher
import app.favorites.FavoritesGateway
import app.navigation2.Screens
import app.navigation4.Screen
import com.talvovan.app.screens.place.PlaceScreenId
import place.PlaceEvent

/**
 * Where the favourites screen leads: the main list, login, a place and the address picker.
 */
class PlaceNavigator(
    private val addressPickerLauncher: AddressScreenLauncher,
) : FavoritesGateway {

    override fun loadAll(): Screen = Screens.main()

    override fun loadByTag(tagAuth: String): Screen = Screens.auth(tagAuth)

    override fun loadById(id: String): Screen = Screens.placeChain(PlaceScreenId.PlaceId(id))

    override fun tagItem(tag: String, id: String?) = addressPickerLauncher.openAddressScreen(tag, id, true)

    /**
     * A result counts as success only when it equals PlaceEvent.Dismiss; any other value, null
     * included, gives false.
     */
    override fun isSuccess(result: Any?): Boolean = result == PlaceEvent.Dismiss
}
