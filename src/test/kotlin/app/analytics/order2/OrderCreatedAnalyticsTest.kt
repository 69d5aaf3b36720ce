/*
 * Checks that a created order sends its screen event to Amplitude only and its purchase event to
 * both Amplitude and AppMetrica. The bus has ScreenProviderFilter and two providers that share an
 * echo dispatcher logging "provider:event". Koin serves the bus under AnalyticsDi.ANALYTICS to
 * OrderAnalytics. The session is a reflection proxy that answers only the currency. stopKoin after
 * the test frees the global Koin context for the next class.
 */
package app.analytics.order2

import analytics.filters.ScreenProviderFilter
import analytics3.AmplitudeAnalytics
import analytics3.AppMetricaAnalytics
import app.analytics.di.AnalyticsDi
import app.events2.EventBus
import app.events3.EventDispatcher
import app.order.channel.OrderChannel
import app.session.SessionStore
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A created order: the screen event skips AppMetrica, the purchase reaches it as revenue. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OrderCreatedAnalyticsTest {

    @After
    fun stop() = stopKoin()

    @Test
    fun purchaseReachesAppMetricaAndTheScreenEventDoesNot() {
        val reached = mutableListOf<String>()
        val echo = object : EventDispatcher {
            override fun dispatch(vararg what: Any) {
                // Reads the first two dispatch arguments as the provider and the label, so the
                // order of calls across providers is kept.
                reached += "${what[0]}:${what[1]}"
            }
        }
        // AppMetrica is activated with data sending off before its provider is used.
        AppMetrica.activate(
            RuntimeEnvironment.getApplication(),
            AppMetricaConfig.newConfigBuilder("00000000-0000-0000-0000-000000000000").withDataSendingEnabled(false).build()
        )
        val bus = EventBus.Builder().addFilter(ScreenProviderFilter())
            .addProvider(AmplitudeAnalytics(echo)).addProvider(AppMetricaAnalytics(echo)).build()
        // OrderAnalytics is built with only the session, so it has to get the bus from this Koin
        // registration.
        startKoin { modules(module { single(AnalyticsDi.ANALYTICS) { bus } }) }
        // Any SessionStore method other than getCurrency throws with its own name. The test
        // therefore fails if trackOrderCreated reads anything from the session besides the
        // currency, which it always gets as "RUB".
        val session = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SessionStore::class.java)) { _, method, _ ->
            if (method.name == "getCurrency") "RUB" else error(method.name)
        } as SessionStore

        // With OrderChannel.TYPE_DELIVERY the purchase event is expected under the label
        // OrderCreated_PlaceDelivery.
        OrderAnalytics(session).trackOrderCreated(
            "card", 2, 650.toBigDecimal(), "p1", "Place", OrderChannel.TYPE_DELIVERY, 1, false, "o1", emptyMap()
        )

        // The screen event comes first and reaches only Amplitude. The purchase follows and
        // reaches each provider in the order they were added.
        assertEquals(
            listOf(
                "Amplitude:PayOrderScreen_Order_Created",
                "Amplitude:OrderCreated_PlaceDelivery",
                "AppMetrica:OrderCreated_PlaceDelivery"
            ),
            reached
        )
    }
}
