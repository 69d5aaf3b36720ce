package app.analytics5

import android.content.Context
import com.yandex.metrica.IReporter
import com.yandex.pay.core.data.Merchant

/**
 * Reports analytics events to the Yandex Metrica service.
 *
 * Automatically enriches events with standard parameters including:
 * - Debug mode flag
 * - SDK version
 * - Host application package
 * - Merchant details
 * - Session ID
 */
class MetricaReporter constructor(
    context: Context, isDebug: Boolean,
    merchantDetails: Merchant,
    private val reporter: IReporter,
    private val sessionHolder: SessionHolder
) : AnalyticsListener {
    companion object {
        private const val PAY_VERSION = "0.2.1"

        private val COMMON_PARAM_IS_DEBUG = "is_debug"
        private val COMMON_PARAM_PAY_VERSION = "pay_version"
        private val COMMON_PARAM_HOST_APP = "host_app"
        private val COMMON_PARAM_MERCHANT_ID = "merchant_id"
        private val COMMON_PARAM_MERCHANT_NAME = "merchant_name"
        private val COMMON_PARAM_MERCHANT_URL = "merchant_url"
        private val COMMON_PARAM_SESSION_ID = "session_id"
        private val COMMON_PARAM_DESCRIPTION = "description"

    }

    /**
     * Built once at construction; host_app is the host application's package name.
     */
    private val commonParams: Map<String, String> = mapOf(
        COMMON_PARAM_IS_DEBUG to isDebug.toString(),
        COMMON_PARAM_PAY_VERSION to PAY_VERSION,
        COMMON_PARAM_HOST_APP to context.applicationInfo.packageName,
    )

    /**
     * The merchant values are read once here; the session id is instead read on every event, so
     * renewals take effect.
     */
    private val merchantParams: Map<String, String> =
        mapOf(
            COMMON_PARAM_MERCHANT_ID to merchantDetails.id,
            COMMON_PARAM_MERCHANT_NAME to merchantDetails.name,
            COMMON_PARAM_MERCHANT_URL to merchantDetails.url,
        )

    /**
     * Reports an analytics event to Yandex Metrica with enriched parameters.
     *
     * @param event The analytics event to report
     */

    override fun onEvent(event: AnalyticsEvent) {
        // Later maps override earlier keys: event params can replace session, merchant and common
        // values, and description always wins.
        val eventParams = mapOf(
            COMMON_PARAM_SESSION_ID to sessionHolder.sessionId
        ) + merchantParams + commonParams + event.additionalParams + mapOf(
            COMMON_PARAM_DESCRIPTION to event.description
        )

        // The event name becomes the Metrica event name.
        reporter.reportEvent(event.name, eventParams)

    }
}
