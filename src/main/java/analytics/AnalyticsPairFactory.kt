/*
 * Builds AnalyticsDataPair values, either as infix String extensions or as plain functions for
 * Java callers. Null values pass through unchanged.
 */
package analytics

infix fun String.toBooleanPair(value: Boolean?): AnalyticsDataPair = AnalyticsDataPair(this, value)

infix fun String.toNumberPair(value: Number?): AnalyticsDataPair = AnalyticsDataPair(this, value)

infix fun String.toStringPair(value: String?): AnalyticsDataPair = AnalyticsDataPair(this, value)

infix fun String.toListPair(value: List<AnalyticsData>?): AnalyticsDataPair = AnalyticsDataPair(this, value)

/**
 * Without JvmName, this function would clash on the JVM with the same-named extension, since both
 * compile to a static (String, Boolean) method.
 */
@JvmName("booleanPairOf")
fun toBooleanPair(key: String, value: Boolean?): AnalyticsDataPair = AnalyticsDataPair(key, value)

@JvmName("numberPairOf")
fun toNumberPair(key: String, value: Number?): AnalyticsDataPair = AnalyticsDataPair(key, value)

@JvmName("stringPairOf")
fun toStringPair(key: String, value: String?): AnalyticsDataPair = AnalyticsDataPair(key, value)
