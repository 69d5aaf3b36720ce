/*
 * Sends the search screen's analytics events and remembers the latest query so that events about
 * results can carry it. Every two-argument call goes through the overridden track, which adds the
 * category id. The base tracker receives a SearchEventFilter that matches SearchEvent values only
 * for CleverTapAnalytics loggers and all other events only for the remaining loggers. setQuery
 * must run before the result events for them to carry a query.
 */
package app.search.analytics

import analytics.AnalyticsData
import analytics.toNumberPair
import analytics.toStringPair
import app.analytics2.AnalyticsTracker
import app.common.Labeled
import app.search.ScreenName

/**
 * Search screen analytics
 *
 */
class SearchAnalytics(
    sourceScreen: ScreenName,
    private val categoryId: String?,
) : AnalyticsTracker(SearchEventFilter()) {

    /**
     * Query
     */
    private var query: String? = null

    /**
     * Search screen events
     */
    private val screenEvents = SearchScreenEvents(sourceScreen.screenName)

    /**
     * Logs the event with the category id added to its data
     */
    override fun track(event: Labeled, data: AnalyticsData) {
        // Each two-argument track call, including those below, adds categoryID from the
        // constructor, passing that value as it is, null included.
        super.track(event, data.putString("categoryID", categoryId))
    }

    /**
     * Track appear
     */
    fun trackAppear() {
        track(screenEvents.appear)
    }

    /**
     * Track back
     */
    fun trackBack() {
        // query is null until setQuery has run; after that it holds the last value set.
        track(screenEvents.back, AnalyticsData(toStringPair("query", query)))
    }

    /**
     * Track entered
     */
    fun trackEntered() {
        track(screenEvents.entered)
    }

    /**
     * Track loaded
     *
     * @param placeCount
     */
    fun trackLoaded(placeCount: Int) {
        val data = AnalyticsData(
            toNumberPair("placeCount", placeCount),
            toStringPair("query", query)
        )

        // The same data goes out twice: once as the screen-prefixed event and once as
        // SearchEvent.LOADED, which the filter matches only for CleverTapAnalytics.
        track(screenEvents.loaded, data)
        track(SearchEvent.LOADED, data)
    }

    /**
     * Track not found
     */
    fun trackNotFound() {
        val data = AnalyticsData(
            toStringPair("query", query)
        )

        track(screenEvents.notFound, data)
    }

    /**
     * Tracks place click
     *
     * @param placeName
     * @param placeId
     * @param positionIndex
     */
    fun trackPlaceClick(placeName: String, placeId: String, positionIndex: Int) {
        // placeIndex is one-based, so a positionIndex of 0 is sent as 1 and a positionIndex of 4
        // is sent as 5.
        val data = AnalyticsData(
            toStringPair("query", query),
            toStringPair("placeName", placeName),
            toStringPair("placeID", placeId),
            toNumberPair("placeIndex", positionIndex + 1),
        )

        track(screenEvents.place, data)
        track(SearchEvent.PLACE_CLICK, data)
    }

    /**
     * Track popular clicked
     *
     * @param value
     * @param categoryId
     */
    fun trackPopularClicked(value: String?, categoryId: String?) {
        // The categoryId parameter shadows the field. The parameter goes under "category", while
        // the override still adds the field's value under "categoryID".
        val data = AnalyticsData(
            toStringPair("value", value),
            toStringPair("category", categoryId)
        )

        track(screenEvents.popularClicked, data)
    }

    /**
     * Track loaded return
     *
     * @param placeCount
     */
    fun trackLoadedReturn(placeCount: Int) {
        val data = AnalyticsData(
            toNumberPair("placeCount", placeCount),
            toStringPair("query", query)
        )

        track(screenEvents.loadedReturn, data)
    }

    /**
     * Track tag clicked
     *
     * @param tagName
     */
    fun trackTagClicked(tagName: String) {
        val data = AnalyticsData(
            toStringPair("tagName", tagName)
        )

        track(screenEvents.tagClicked, data)
    }

    /**
     * Set query
     *
     * @param query
     */
    fun setQuery(query: String) {
        this.query = query
    }

    /**
     * Bundles the two constructor arguments into one value.
     */
    data class KoinArgs(
        val sourceScreen: ScreenName,
        val categoryId: String?,
    )

    companion object
}
