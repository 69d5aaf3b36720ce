package app.analytics.tips

import analytics.AnalyticsData
import java.math.BigDecimal
import java.math.RoundingMode

/** Puts a money amount with two decimal places. */
internal fun AnalyticsData.putFormattedNumber(key: String, value: BigDecimal): AnalyticsData =
    putNumber(key, value.setScale(2, RoundingMode.HALF_UP))
