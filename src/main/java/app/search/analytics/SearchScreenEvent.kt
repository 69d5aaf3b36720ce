/*
 * Defines the search screen's analytics events as subclasses. Each subclass fixes an event name
 * and takes the screen name at construction, and the label joins the two. The constructor is
 * private, so only the nested classes here can extend it.
 */
package app.search.analytics

import app.common.Labeled

/**
 * Search Screen analytics events
 *
 */
internal abstract class SearchScreenEvent private constructor(

    /**
     * Screen name
     */
    private val screenName: String,

    /**
     * Event name
     */
    private val eventName: String,

) : Labeled.TitledItem {

    /**
     * The two names are joined with an underscore: screen name Main with PlaceEvent gives
     * Main_Search_Place.
     */
    override val label: String
        get() = "${screenName}_${eventName}"

    /**
     * Appear event
     */
    class AppearEvent(screenName: String) : SearchScreenEvent(screenName, "Search_Appear")

    /**
     * Back event
     */
    class BackEvent(screenName: String) : SearchScreenEvent(screenName, "Search_Back")

    /**
     * Load answer event
     */
    class LoadedEvent(screenName: String) : SearchScreenEvent(screenName, "Search_Loaded")

    /**
     * Like the other subclasses, this one only fixes its event name. SearchScreenEvents builds one
     * instance of each subclass for a screen.
     */
    class PlaceEvent(screenName: String) : SearchScreenEvent(screenName, "Search_Place")

    /**
     * Product selected event
     */
    class ProductEvent(screenName: String) : SearchScreenEvent(screenName, "Search_Product")

    /**
     * Enter query event
     */
    class EnteredEvent(screenName: String) : SearchScreenEvent(screenName, "Search_Entered")

    class NotFoundEvent(screenName: String) : SearchScreenEvent(screenName, "Search_NotFound")

    class TagClickedEvent(screenName: String) : SearchScreenEvent(screenName, "Search_Tag_Clicked")

    class PopularClickedEvent(screenName: String) : SearchScreenEvent(screenName, "Search_Popular_Clicked")

    class LoadedReturnEvent(screenName: String) : SearchScreenEvent(screenName, "Search_Loaded_Return")
}
