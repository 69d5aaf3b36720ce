package analytics.filters

import analytics3.CleverTapAnalytics
import app.common.Labeled
import kotlin.reflect.KClass
import filtering.EventFilter
import logging.EventLogger

/**
 * Lets only the given event(s) through to CleverTap; other providers get every event.
 * @param allowedEvents — events allowed for CleverTap
 * @param allowedClassEvents — event classes allowed for CleverTap
 */
class AllowListFilter(
    private val allowedEvents: List<Labeled> = emptyList(),
    private val allowedClassEvents: List<KClass<out Labeled>> = emptyList()
) : EventFilter() {

    /**
     * This shortcut allows one event. allowedClassEvents stays empty.
     */
    constructor(event: Labeled) : this(listOf(event))

    override fun matches(event: Labeled, provider: EventLogger): Boolean {
        // event::class must equal a listed class exactly, so subclasses of an allowed class are
        // rejected. Single events match by equals.
        return provider !is CleverTapAnalytics || allowedEvents.contains(event) || allowedClassEvents.contains(event::class)
    }
}
