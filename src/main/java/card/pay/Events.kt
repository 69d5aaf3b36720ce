package card.pay

import app.promise.LoggerRegistry
import app.promise.Promise
import app.promise.rejected
import app.promise.resolved

/**
 * The SDK's analytics events. A tracked promise reports "<name>" when it starts, then
 * "<name>_success" or "<name>_failure" with the error message; events go to the registered
 * logger together with the session params.
 */
internal class Events {
    internal companion object FACTORY {
        val params: EventParams = EventParams()

        fun paymentEvents(): AnalyticsEvents.Payment = AnalyticsEvents.Payment

        fun getEvents(): AnalyticsEvents.Binding = AnalyticsEvents.Binding
    }
}

internal class AnalyticsEvent(val name: String) {
    fun report(attributes: Map<String, Any> = emptyMap()) {
        LoggerRegistry.log("event $name ${Events.params.values + attributes}")
    }

    fun <T> track(promise: Promise<T>): Promise<T> {
        report()
        return promise.thenOrRecoverFlat(
            { value -> AnalyticsEvent(name + "_success").report(); resolved(value) },
            { error -> AnalyticsEvent(name + "_failure").report(mapOf("error" to error.message)); rejected(error) }
        )
    }

    fun <T> chain(promise: Promise<T>): Promise<T> = track(promise)
}
