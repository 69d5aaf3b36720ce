/*
 * Builds and holds the payment SDK's shared services from an application context and a PayConfig.
 * Most are created lazily on first use: the private preferences, a SessionHolder keyed by the
 * merchant, the analytics listener and the NetworkConfig. One SessionHolder instance serves both
 * the network interceptor and the metrica reporter, so they see the same session. state is
 * initialised eagerly, which forces sharedPreferences to load during construction.
 */
package app.payments

import android.content.Context
import android.content.SharedPreferences
import app.network.SessionInterceptor
import app.pay.OAuthToken
import app.telnotia.PayConfig
import storage.PrefsStateStore
import storage.StateStore
import app.analytics5.AnalyticsListener as YPayMetrica
import app.promise.NetworkConfig
import app.promise.createConfigurer
import okhttp3.Interceptor
import app.analytics5.AnalyticsEvent
import app.analytics5.SessionHolder
import app.promise.LoggerRegistry
import app.analytics5.MetricaReporter
import app.analytics5.MetricaReporterFactory

class PaymentComponents(
        applicationContext: Context,
        val config: PayConfig
) {

    private val appContext = applicationContext

    val context: Context
        get() = appContext

    val sharedPreferences by lazy { loadSharedPreferences(context) }

    val sessionHolder by lazy { SessionHolder(config.merchant) }

    val metrica: YPayMetrica by lazy(::createYPayMetrica)

    val networkConfig by lazy(::createNetworkConfig)

    val state: StateStore<OAuthToken> = PrefsStateStore(sharedPreferences)

    private fun createNetworkConfig(): NetworkConfig {

        return NetworkConfig(
                config.isTestEnvironment,
                createConfigurer(false),
                createInterceptors(sessionHolder),
                null,
                null
        )
    }

    /**
     * Any RuntimeException raised while building the reporter, including one from
     * MetricaReporterFactory.createReporter, selects the fallback below. lazy keeps whichever
     * instance results.
     */
    private fun createYPayMetrica(): YPayMetrica = try {
        MetricaReporter(
                appContext,
                false,
                config.merchant,
                MetricaReporterFactory.createReporter(appContext, config.isTestEnvironment),
                sessionHolder
        )
    } catch (e: RuntimeException) {
        // Metrica refuses the reporter's API key (it has none here); the events then go to the SDK's log.
        object : YPayMetrica {
            override fun onEvent(event: AnalyticsEvent) = LoggerRegistry.log("metrica ${event.name} ${event.additionalParams}")
        }
    }

    // настраиваем приватное хранилище
    private fun loadSharedPreferences(context: Context): SharedPreferences =
            context.getSharedPreferences("ypay_preferences", Context.MODE_PRIVATE)


    /**
     * Only one interceptor is installed, a SessionInterceptor over the shared session holder.
     */
    private fun createInterceptors(sessionHolder: SessionHolder): List<Interceptor> =
            listOf(SessionInterceptor(sessionHolder))

}
