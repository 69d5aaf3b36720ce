/*
 * Declares the keys for the analytics object graph: each property pairs a nested group with a
 * class, and the Koin module both registers its definitions under these keys and resolves
 * dependencies through their get().
 */
package app.analytics.di

import app.di5.NamedInjectDelegate
import app.events2.EventBus
import app.events3.EventDispatcher
import com.clevertap.android.sdk.CleverTapAPI
import logging.EventLogger
import analytics.metrics.MetricsTracker

object AnalyticsDi {
    val ANALYTICS by NamedInjectDelegate(EventBus::class)

    val CLEVER_TAP by NamedInjectDelegate(CleverTapAPI::class)

    val ANALYTICS_LOGGER by NamedInjectDelegate(EventDispatcher::class)

    object AppMetricaDi {
        val APP_METRICA by NamedInjectDelegate(MetricsTracker::class)
        // Both entries carry MetricsTracker, so the class alone does not tell these two keys
        // apart.
        val CLEVER_TAP by NamedInjectDelegate(MetricsTracker::class)
    }

    object AnalyticsTrackersDi {
        /**
         * All five tracker keys share EventLogger, and the EventBus definition fetches each one by
         * key.
         */
        val AMPLITUDE by NamedInjectDelegate(EventLogger::class)
        val APP_METRICA by NamedInjectDelegate(EventLogger::class)
        val CLEVER_TAP by NamedInjectDelegate(EventLogger::class)
        val FIREBASE by NamedInjectDelegate(EventLogger::class)
        val ONE_SIGNAL by NamedInjectDelegate(EventLogger::class)
    }
}
