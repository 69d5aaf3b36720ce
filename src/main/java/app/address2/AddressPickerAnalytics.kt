/*
 * Records address picker screen events through the inherited track call, on a base tracker built
 * with an ExemptEventFilter. Every event carries the latest query, which updateQuery stores and
 * baseParams copies into a new data bundle on each call. The query must therefore be updated
 * before an event is tracked if that event is to reflect the current search. Failure, load and
 * search-selection events add their own fields on top of that bundle.
 */
package app.address2

import analytics.AnalyticsData
import analytics.filters.ExemptEventFilter
import app.analytics2.AnalyticsTracker

class AddressPickerAnalytics : AnalyticsTracker(ExemptEventFilter()) {

    /**
     * Starts empty, so any event tracked before updateQuery reports an empty query.
     */
    private var query = ""

    private fun baseParams() = AnalyticsData().putString(AnalyticsParams.QUERY, query)

    fun trackAppear() {
        track(AddressListEvent.APPEAR, baseParams())
    }

    fun trackBack() {
        track(AddressListEvent.BACK, baseParams())
    }

    fun trackFailed(error: String, errorCode: Int) {
        track(
            AddressListEvent.FAILED,
            baseParams()
                .putString(AnalyticsParams.ERROR, error)
                .putNumber(AnalyticsParams.ERROR_CODE, errorCode)
        )
    }

    fun trackLoaded(addressesCount: Int) {
        track(
            AddressListEvent.LOADED,
            baseParams().putNumber(AnalyticsParams.ADDRESSES_COUNT, addressesCount)
        )
    }

    fun trackRetry() {
        track(AddressListEvent.RETRY, baseParams())
    }

    /**
     * nextAction is sent by its analyticsName, not by its enum name.
     */
    fun trackSearchSelected(searchIndex: Int, nextAction: NextAction) {
        track(
            AddressListEvent.SEARCH_SELECTED, baseParams().putNumber(
                AnalyticsParams.SEARCH_INDEX, searchIndex
            ).putString(AnalyticsParams.NEXT_ACTION, nextAction.analyticsName)
        )
    }

    fun trackStartedLoading() {
        track(AddressListEvent.STARTED_LOADING, baseParams())
    }

    fun updateQuery(query: String) {
        this.query = query
    }

    private companion object {
        private object AnalyticsParams {
            const val QUERY = "query"
            const val ERROR = "error"
            const val ERROR_CODE = "errorCode"
            const val ADDRESSES_COUNT = "addressesCount"
            const val SEARCH_INDEX = "searchIndex"
            const val NEXT_ACTION = "nextAction"
        }
    }
}
