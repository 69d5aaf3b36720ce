package app.analytics5

import android.content.Context
import com.yandex.metrica.IReporter
import com.yandex.metrica.ReporterConfig
import com.yandex.metrica.YandexMetrica

/**
 * Factory for creating and configuring IReporter instances for Yandex Metrica.
 *
 * This factory creates a configured Yandex Metrica reporter with the Metrica API key.
 */
object MetricaReporterFactory {

    /**
     * Creates a configured Yandex Metrica IReporter instance.
     *
     * @param context Application context
     * @param isLoggingEnabled Whether to enable debug logging
     * @return Configured IReporter instance
     */
    fun createReporter(context: Context, isLoggingEnabled: Boolean): IReporter {
        val apiKey = "YOUR_METRICA_API_KEY"
        val builder = ReporterConfig.newConfigBuilder(
            apiKey
        )
        // Metrica logging is turned on only when requested.
        if (isLoggingEnabled) {
            builder.withLogs()
        }
        val config = builder.build()

        // The same key activates and fetches the reporter, so the returned reporter carries this
        // config and logging choice.
        YandexMetrica.activateReporter(context, config)
        return YandexMetrica.getReporter(context, apiKey)


    }
}
