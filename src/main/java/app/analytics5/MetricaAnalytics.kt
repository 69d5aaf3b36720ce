package app.analytics5

import android.content.Context
import app.promise.XplatLogger as Logger2
import app.promise.LoggerRegistry
import card.pay.Logger2 as ErrorEvents
import card.pay.Events
import card.pay.ParamKeys
import com.yandex.metrica.IReporter
import com.yandex.metrica.ReporterConfig
import com.yandex.metrica.YandexMetrica
import events2.Event
import events2.EventDispatcher
import events2.EventListener

/**
 * Built only through initialize; the companion forwards dispatched events and log lines to that
 * single instance.
 */
class MetricaAnalytics(
    context: Context,
    debug: Boolean,
    logging: Boolean,
) {

    private val reporter: IReporter

    private val defaultParams: Map<String, Any?>

    init {
        val configBuilder = ReporterConfig.newConfigBuilder(METRICA_API_KEY)
        if (logging) {
            configBuilder.withLogs()
        }

        val config = configBuilder.build()
        YandexMetrica.activateReporter(context, config)
        reporter = YandexMetrica.getReporter(context, METRICA_API_KEY)

        // Default params are copied into a new map once here, so later changes to the current
        // params are not picked up.
        defaultParams = Events.FACTORY.params.values +
            listOf(
                ParamKeys.isDebugKey() to debug,
                ParamKeys.payVersionKey() to "0.2.1",
                ParamKeys.hostAppKey() to context.applicationInfo.packageName
            )
    }

    private fun reportEvent(eventName: String, eventParams: Map<String, Any?>) {
        // The right side of + wins, so a default param replaces an event param with the same key.
        reporter.reportEvent(eventName, eventParams + defaultParams)
    }

    companion object MetricaEventTracker : EventListener, Logger2 {

        private const val METRICA_API_KEY = "YOUR_METRICA_API_KEY"

        /**
         * Calling log or onEvent before initialize throws UninitializedPropertyAccessException.
         */
        private lateinit var instance: MetricaAnalytics

        private fun reportErrorMessage(name: String, message: String) {
            trackEvent(name = name, params = mutableMapOf(ParamKeys.messageKey() to message))
        }

        private fun trackEvent(name: String, params: Map<String, Any>) {
            instance.reportEvent(name, params)
        }

        /**
         * Log lines are reported as the generic error event, with the text under the message key.
         */
        override fun log(message: String) {
            reportErrorMessage(ErrorEvents.genericError, message)
        }

        override fun onEvent(event: Event) {
            trackEvent(event.name, event.params)
        }

        fun initialize(
            context: Context,
            isDebug: Boolean,
            enableLogging: Boolean,
        ) {
            // The instance is assigned before the listener and logger are registered, so no
            // callback finds it uninitialized.
            instance = MetricaAnalytics(context, isDebug, enableLogging)
            Events.FACTORY.params.reset()
            EventDispatcher.addListener(this)
            LoggerRegistry.setLogger(this)
        }
    }
}
