/*
 * Lists the ScreenEvent classes handed to CreateOrderAnalytics' allow-list filter: four of the
 * twelve subclasses.
 */
package app.order.analytics

import kotlin.reflect.KClass

internal object ScreenEventTypes {

    val types: List<KClass<out ScreenEvent>> = listOf(
        ScreenEvent.AppearEvent::class,
        ScreenEvent.ApplyPromocodeEvent::class,
        ScreenEvent.OrderClickedEvent::class,
        ScreenEvent.ValidationFailedEvent::class
    )
}
