/*
 * Defines the fixed set of screen-scoped analytics events. Each subclass supplies only its event
 * suffix, and label joins the screen and the suffix with an underscore, so one kind of event gets
 * a distinct label on every screen. Because the class is sealed, all the kinds are declared in
 * this file.
 */
package app.analytics8

import app.common.Labeled

sealed class ScreenEvent(private val screen: String, private val event: String) : Labeled {

    /**
     * For example, screen "PlaceScreen_Category" with OpenEvent gives "PlaceScreen_Category_Open".
     */
    override val label: String
        get() = "${screen}_$event"

    class LoadedEvent(screen: String) : ScreenEvent(screen, "Loaded")
    class BackEvent(screen: String) : ScreenEvent(screen, "Back")
    class FailedEvent(screen: String) : ScreenEvent(screen, "Failed")
    class RetryEvent(screen: String) : ScreenEvent(screen, "Retry")
    class UserAddressEvent(screen: String) : ScreenEvent(screen, "User_Address")
    class OpenEvent(screen: String) : ScreenEvent(screen, "Open")
    class PriceEvent(screen: String) : ScreenEvent(screen, "Price")
    class ItemCountChangedEvent(screen: String) : ScreenEvent(screen, "Item_Count_Changed")
    class ItemRemovedEvent(screen: String) : ScreenEvent(screen, "Item_Removed")
    class SearchEvent(screen: String) : ScreenEvent(screen, "Search")
    class CategoryChosenEvent(screen: String) : ScreenEvent(screen, "Category_Choosen")
    class LoadListEvent(screen: String) : ScreenEvent(screen, "LoadList")


}
