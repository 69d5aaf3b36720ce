package app.search.analytics

/**
 * Search events of a screen
 *
 */
internal class SearchScreenEvents(screenName: String) {

    /**
     * Appear event
     */
    val appear = SearchScreenEvent.AppearEvent(screenName)

    /**
     * Back event
     */
    val back = SearchScreenEvent.BackEvent(screenName)

    /**
     * Enter query event
     */
    val entered = SearchScreenEvent.EnteredEvent(screenName)

    /**
     * Load answer event
     */
    val loaded = SearchScreenEvent.LoadedEvent(screenName)

    /**
     * Place selected event
     */
    val place = SearchScreenEvent.PlaceEvent(screenName)

    /**
     * Popular place click event
     */
    val popularClicked = SearchScreenEvent.PopularClickedEvent(screenName)

    /**
     * Product selected event
     */
    private val product = SearchScreenEvent.ProductEvent(screenName)

    /**
     * Nothing found event
     */
    val notFound = SearchScreenEvent.NotFoundEvent(screenName)

    /**
     * Tag click event
     */
    val tagClicked = SearchScreenEvent.TagClickedEvent(screenName)

    /**
     * Load answer on return event
     */
    val loadedReturn = SearchScreenEvent.LoadedReturnEvent(screenName)
}
