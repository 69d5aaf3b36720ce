/*
 * Pass-through interceptor: each event comes back unchanged, and there is no fallback.
 */
package app.events

import event.Event

open class DefaultEventInterceptor : EventInterceptor {
    public open override fun getFallback(): Event? {
        return null;
    }

    public open override fun intercept(event: Event): Event? {
        return event;
    }
}
