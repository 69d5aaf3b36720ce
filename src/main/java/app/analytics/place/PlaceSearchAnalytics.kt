/*
 * Tracks place-search events through an ExemptEventFilter. Most events carry no data. Item,
 * category and load events attach the query, ids, position or count as string and number pairs.
 */
package app.analytics.place

import analytics.AnalyticsData
import analytics.filters.ExemptEventFilter
import analytics.toNumberPair
import analytics.toStringPair
import app.analytics2.AnalyticsTracker

class PlaceSearchAnalytics : AnalyticsTracker(ExemptEventFilter()) {

  fun trackAppear() {
    track(PlaceSearchEvent.APPEAR)
  }

  fun trackBack() {
    track(PlaceSearchEvent.BACK)
  }

  fun trackEntered() {
    track(PlaceSearchEvent.ENTERED)
  }

  fun trackNotFound() {
    track(PlaceSearchEvent.NOTFOUND)
  }

  /**
   * position is sent as a number under productIndex, together with the query that led to the
   * choice.
   */
  fun trackItemChosen(query: String, name: String, id: String, position: Int) {
    val dataMap = AnalyticsData(
      toStringPair(QUERY, query),
      toStringPair(PRODUCT_NAME, name),
      toStringPair(PRODUCT_ID, id),
      toNumberPair(PRODUCT_INDEX, position)
    )
    track(PlaceSearchEvent.ITEM_CHOOSEN, dataMap)
  }

  fun trackCategoryChosen(query: String, id: String) {
    val dataMap = AnalyticsData(
      toStringPair(QUERY, query),
      toStringPair(CATEGORY_ID, id)
    )
    track(PlaceSearchEvent.CATEGORY_CHOOSEN, dataMap)
  }

  /**
   * count is the only parameter sent. It is a number, so zero is sent as is.
   */
  fun trackCategoryLoaded(count: Int) {
    track(PlaceSearchEvent.CATEGORY_LOADED, AnalyticsData(toNumberPair(PRODUCT_COUNT, count)))
  }

  companion object {
    private const val QUERY = "query"
    private const val PRODUCT_NAME = "productName"
    private const val PRODUCT_ID = "productID"
    private const val PRODUCT_INDEX = "productIndex"
    private const val CATEGORY_ID = "categoryID"
    private const val PRODUCT_COUNT = "productCount"
  }
}
