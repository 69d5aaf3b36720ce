/*
 * Creates one instance of each ScreenEvent kind for a single screen name, so callers pick events
 * by property and all of them share that screen prefix. The instances are made once, when a
 * ScreenEvents object is constructed.
 */
package app.analytics8

class ScreenEvents(screenName: String) {
    val loaded = ScreenEvent.LoadedEvent(screenName)
    val back = ScreenEvent.BackEvent(screenName)
    val failed = ScreenEvent.FailedEvent(screenName)
    val retry = ScreenEvent.RetryEvent(screenName)
    /**
     * Because it is private, code outside this class cannot reach this event through a
     * ScreenEvents object.
     */
    private val userAddress = ScreenEvent.UserAddressEvent(screenName)
    val open = ScreenEvent.OpenEvent(screenName)
    val price = ScreenEvent.PriceEvent(screenName)
    val itemCountChanged = ScreenEvent.ItemCountChangedEvent(screenName)
    val itemRemoved = ScreenEvent.ItemRemovedEvent(screenName)
    val search = ScreenEvent.SearchEvent(screenName)
    val categoryChosen = ScreenEvent.CategoryChosenEvent(screenName)
    val loadList = ScreenEvent.LoadListEvent(screenName)
}
