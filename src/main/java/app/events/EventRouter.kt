/*
 * Contract for deciding whether a router takes an event, and which interceptor it uses.
 */
package app.events

import event.Event

interface EventRouter {
    fun accepts(eventName: Event): Boolean

    fun getInterceptor(): EventInterceptor?
}
