package analytics.faraway

/**
 * События попапа «адрес далеко», которые пропускает фильтр [FarawayAnalyticsTracker].
 *
 */
object FarawayEvents {

    /**
     * Only events listed here are passed to the tracker's AllowListFilter.
     */
    val events = listOf(
        FarawayEvent.FARAWAY_SCREEN_START
    )
}
