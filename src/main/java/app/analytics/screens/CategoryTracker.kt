/*
 * Logs analytics for either a place category screen or a service type screen, chosen by
 * isSubcategory at construction. The constructor fixes the ScreenEvents set and the two data keys
 * for the id and the name. Every public log method passes one of those events, plus any
 * event-specific data, through logCategoryEvent. That method adds the id and the name before
 * calling track, with this package's EventFilter given to the base tracker.
 */
package app.analytics.screens

import analytics.AnalyticsData
import analytics.toNumberPair
import analytics.toStringPair
import app.analytics.ext.withError
import app.analytics2.AnalyticsTracker
import app.common.Labeled

class CategoryTracker(
    isSubcategory: Boolean,
    private val categoryId: String,
    private val categoryName: String?
) : AnalyticsTracker(EventFilter()) {
    private val screenEvents: ScreenEvents
    private val idKey: String
    private val nameKey: String

    /**
     * Both branches must assign all three vals: true gives ServiceTypeScreen with serviceType
     * keys, and false gives PlaceCategoryScreen with category keys.
     */
    init {
        if (isSubcategory) {
            screenEvents = ScreenEvents.ServiceTypeScreen
            idKey = "serviceTypeID"
            nameKey = "serviceTypeName"
        } else {
            screenEvents = ScreenEvents.PlaceCategoryScreen
            idKey = "categoryID"
            nameKey = "categoryName"
        }
    }

    /**
     * Callers that send only the event get an empty AnalyticsData, so the id and the name are the
     * only data sent.
     */
    private fun logCategoryEvent(event: Labeled, data: AnalyticsData = AnalyticsData()) {
        track(
            event,
            AnalyticsData(data)
                .putString(idKey, categoryId)
                .putString(nameKey, categoryName)
        )
    }

    fun logAdTapped(adName: String?, adId: String, placeId: String?) {
        logCategoryEvent(
            screenEvents.adTappedEvent,
            AnalyticsData(
                "bannerName" toStringPair adName,
                "bannerID" toStringPair adId,
                "placeID" toStringPair placeId
            )
        )
    }

    fun logAppear() {
        logCategoryEvent(screenEvents.appearEvent)
    }

    fun logBack() {
        logCategoryEvent(screenEvents.backEvent)
    }

    fun logFailed(error: String, errorCode: Int) {
        logCategoryEvent(
            screenEvents.failedEvent,
            withError(AnalyticsData(), error, errorCode)
        )
    }

    fun logFilter() {
        logCategoryEvent(screenEvents.filterEvent)
    }

    fun logLoaded(placeCount: Int) {
        logCategoryEvent(
            screenEvents.loadedEvent,
            AnalyticsData("placeCount" toNumberPair placeCount)
        )
    }

    /**
     * placeIndex is taken as zero-based and reported one-based, so index 0 is sent as placeIndex
     * 1.
     */
    fun logPlaceClick(placeName: String, placeID: String, placeIndex: Int) {
        logCategoryEvent(
            screenEvents.placeClickEvent,
            AnalyticsData(
                "placeName" toStringPair placeName,
                "placeID" toStringPair placeID,
                "placeIndex" toNumberPair (placeIndex + 1)
            )
        )
    }

    fun logRetry() {
        logCategoryEvent(screenEvents.retryEvent)
    }

    fun logSearch() {
        logCategoryEvent(screenEvents.searchEvent)
    }

    companion object
}
