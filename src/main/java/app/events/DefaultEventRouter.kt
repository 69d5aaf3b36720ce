/*
 * Router that accepts no event yet still supplies a pass-through interceptor; both methods can be
 * overridden.
 */
package app.events

import event.Event

open class DefaultEventRouter : EventRouter {

    public open override fun accepts(eventName: Event): Boolean {
        return false;
    }

    public open override fun getInterceptor(): EventInterceptor? {
        return DefaultEventInterceptor();
    }
}
