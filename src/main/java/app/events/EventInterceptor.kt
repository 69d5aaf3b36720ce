/*
 * Contract for replacing or passing through an event, plus an optional fallback event.
 */
package app.events

import event.Event

interface EventInterceptor {
    fun getFallback(): Event?

    fun intercept(event: Event): Event?
}
