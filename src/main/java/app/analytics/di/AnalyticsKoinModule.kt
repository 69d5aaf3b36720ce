/*
 * Registers the analytics object graph in Koin: two MetricsTracker filters, one EventDispatcher
 * chosen by a feature flag, five EventLogger backends, a CleverTapAPI instance and an EventBus
 * that ties them together. Every backend receives the same dispatcher singleton. Definitions are
 * singles, so each is built on first resolution. Resolving the EventBus pulls in the filters and
 * loggers, and through them the dispatcher and CleverTapAPI. Inside the lambdas, dependencies are
 * fetched through the AnalyticsDi keys' get(), except Context, which comes from Koin's own get.
 */
package app.analytics.di

import analytics.filters.RuntimeBehaviorFilter
import analytics.filters.ScreenProviderFilter
import analytics3.AmplitudeAnalytics
import analytics3.AppMetricaAnalytics
import analytics3.CleverTapAnalytics
import analytics3.FirebaseAnalyticsBackend
import analytics3.OneSignalAnalytics
import android.content.Context
import app.di6.FeatureFlagInjections
import app.events2.EventBus
import com.clevertap.android.sdk.CleverTapAPI
import app.events3.EventDispatcher
import app.feature.FeatureFlag
import logging.EventLogger
import messaging.LogMessenger
import messaging.ToastMessenger
import analytics.metrics.MetricsTracker
import org.koin.dsl.bind
import org.koin.dsl.module

// Every definition is also bound to its qualifier's class when that class is an interface.
val analyticsModule = module {
    val appMetricaQualifier = AnalyticsDi.AppMetricaDi.APP_METRICA
    // This tracker and the next are the two global filters that the EventBus adds before any
    // provider.
    val appMetricaTracker = single<MetricsTracker>(appMetricaQualifier) {
        ScreenProviderFilter()
    }
    if (appMetricaQualifier.clazz.java.isInterface) {
        appMetricaTracker bind appMetricaQualifier.clazz
    }

    // AppMetricaDi.CLEVER_TAP is a MetricsTracker; it is not the CleverTapAPI entry that the CleverTap
    // logger below resolves.
    val cleverTapQualifier = AnalyticsDi.AppMetricaDi.CLEVER_TAP
    val cleverTapTracker = single<MetricsTracker>(cleverTapQualifier) {
        // The runtime-behavior source is resolved when this singleton is first built and is handed
        // to the filter.
        RuntimeBehaviorFilter(FeatureFlagInjections.runtimeBehavior.get())
    }
    if (cleverTapQualifier.clazz.java.isInterface) {
        cleverTapTracker bind cleverTapQualifier.clazz
    }

    val analyticsLoggerQualifier = AnalyticsDi.ANALYTICS_LOGGER
    val analyticsLogger = single<EventDispatcher>(analyticsLoggerQualifier) {
        // The flag is read only once, when the dispatcher singleton is first created, so a later
        // change to TOAST_ANALYTICS does not switch an existing dispatcher between ToastMessenger
        // and LogMessenger.
        if (FeatureFlagInjections.runtimeBehavior.get().isEnabled(FeatureFlag.TOAST_ANALYTICS)) {
            ToastMessenger(get<Context>())
        } else {
            LogMessenger()
        }
    }
    if (analyticsLoggerQualifier.clazz.java.isInterface) {
        analyticsLogger bind analyticsLoggerQualifier.clazz
    }

    val amplitudeQualifier = AnalyticsDi.AnalyticsTrackersDi.AMPLITUDE
    val amplitudeLogger = single<EventLogger>(amplitudeQualifier) {
        // Amplitude, AppMetrica, CleverTap, Firebase and OneSignal all get this same dispatcher
        // through the ANALYTICS_LOGGER key.
        AmplitudeAnalytics(AnalyticsDi.ANALYTICS_LOGGER.get())
    }
    if (amplitudeQualifier.clazz.java.isInterface) {
        amplitudeLogger bind amplitudeQualifier.clazz
    }

    val appMetricaLoggerQualifier = AnalyticsDi.AnalyticsTrackersDi.APP_METRICA
    val appMetricaLogger = single<EventLogger>(appMetricaLoggerQualifier) {
        AppMetricaAnalytics(AnalyticsDi.ANALYTICS_LOGGER.get())
    }
    if (appMetricaLoggerQualifier.clazz.java.isInterface) {
        appMetricaLogger bind appMetricaLoggerQualifier.clazz
    }

    val cleverTapLoggerQualifier = AnalyticsDi.AnalyticsTrackersDi.CLEVER_TAP
    val cleverTapLogger = single<EventLogger>(cleverTapLoggerQualifier) {
        // Building this logger also resolves CleverTapAPI, whose !! throws when there is no
        // default instance; only the EventBus definition guards against that failure.
        CleverTapAnalytics(AnalyticsDi.CLEVER_TAP.get(), AnalyticsDi.ANALYTICS_LOGGER.get())
    }
    if (cleverTapLoggerQualifier.clazz.java.isInterface) {
        cleverTapLogger bind cleverTapLoggerQualifier.clazz
    }

    val firebaseQualifier = AnalyticsDi.AnalyticsTrackersDi.FIREBASE
    val firebaseLogger = single<EventLogger>(firebaseQualifier) {
        FirebaseAnalyticsBackend(get<Context>(), AnalyticsDi.ANALYTICS_LOGGER.get())
    }
    if (firebaseQualifier.clazz.java.isInterface) {
        firebaseLogger bind firebaseQualifier.clazz
    }

    val oneSignalQualifier = AnalyticsDi.AnalyticsTrackersDi.ONE_SIGNAL
    val oneSignalLogger = single<EventLogger>(oneSignalQualifier) {
        OneSignalAnalytics(AnalyticsDi.ANALYTICS_LOGGER.get())
    }
    if (oneSignalQualifier.clazz.java.isInterface) {
        oneSignalLogger bind oneSignalQualifier.clazz
    }

    // CleverTap's account comes from the manifest; without it there is no instance and no CleverTap logger.
    single<CleverTapAPI>(AnalyticsDi.CLEVER_TAP) { CleverTapAPI.getDefaultInstance(get<Context>())!! }

    // Every tracker's event goes to each provider that the global filters and the tracker's own filter allow.
    single<EventBus>(AnalyticsDi.ANALYTICS) {
        val trackers = AnalyticsDi.AnalyticsTrackersDi
        // runCatching turns any failure in building the CleverTap logger into null, so the bus is
        // still built, just without that provider. The other loggers and both filters are resolved
        // without a guard, so their failures propagate.
        val cleverTap = runCatching { trackers.CLEVER_TAP.get() }.getOrNull()
        EventBus.Builder()
            .addFilter(AnalyticsDi.AppMetricaDi.APP_METRICA.get())
            .addFilter(AnalyticsDi.AppMetricaDi.CLEVER_TAP.get())
            .apply {
                // listOfNotNull drops only the null CleverTap entry, and providers are added in
                // list order; for example, with CleverTap missing, the bus gets Amplitude,
                // AppMetrica, Firebase and OneSignal.
                listOfNotNull(trackers.AMPLITUDE.get(), trackers.APP_METRICA.get(), cleverTap, trackers.FIREBASE.get(), trackers.ONE_SIGNAL.get())
                    .forEach { addProvider(it) }
            }
            .build()
    }
}
