package app.analytics.ext

import analytics.AnalyticsData

/** AnalyticsData.withError, called with the data first. */
fun withError(data: AnalyticsData, errorMessage: String, errorCode: Int): AnalyticsData =
    data.withError(errorMessage, errorCode)
