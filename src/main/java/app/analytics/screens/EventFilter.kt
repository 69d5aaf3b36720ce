/*
 * For a CleverTapAnalytics provider, matches only banner appear and tap, place click, loaded, tag
 * tap and ad tapped events. Any other provider matches every event.
 */
package app.analytics.screens

import analytics3.CleverTapAnalytics
import app.common.Labeled
import filtering.EventFilter as BaseEventFilter
import logging.EventLogger
import kotlin.reflect.KClass

class EventFilter : BaseEventFilter() {
    private val eventClasses: List<KClass<out ScreenEvent>> = listOf(
        ScreenEvent.BannerAppearEvent::class,
        ScreenEvent.BannerTapEvent::class,
        ScreenEvent.PlaceClickEvent::class,
        ScreenEvent.LoadedEvent::class,
        ScreenEvent.TagTapEvent::class,
        ScreenEvent.AdTappedEvent::class
    )

    /**
     * Compares exact runtime classes, so an event matches only if its own class is in the list.
     */
    override fun matches(event: Labeled, provider: EventLogger): Boolean =
        when (provider) {
            is CleverTapAnalytics -> eventClasses.contains(event::class)
            else -> true
        }
}
