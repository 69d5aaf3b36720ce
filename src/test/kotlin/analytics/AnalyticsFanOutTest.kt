/*
 * Checks that one event from a tracker fans out through the EventBus only to the providers its
 * filters let through. start builds a bus with two filters and five providers, all sharing the
 * echo dispatcher, and registers it in Koin under AnalyticsDi.ANALYTICS, where the trackers under
 * test pick it up. echo logs "provider:event" in the order the providers are reached, so each test
 * compares a whole ordered list. Each test must call start before tracking, because the CleverTap
 * flag is written before the bus is built, and stopKoin after each test lets the next start
 * register again.
 */
package analytics

import addresspicker.AddressPickerAnalytics
import analytics.faraway.FarawayAnalyticsTracker
import analytics.filters.RuntimeBehaviorFilter
import analytics.filters.ScreenProviderFilter
import analytics3.AmplitudeAnalytics
import analytics3.AppMetricaAnalytics
import analytics3.CleverTapAnalytics
import analytics3.FirebaseAnalyticsBackend
import analytics3.OneSignalAnalytics
import android.content.Context
import app.analytics.di.AnalyticsDi
import app.events2.EventBus
import app.events3.EventDispatcher
import app.feature.FeatureChecker
import app.feature.FeatureFlag
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.CleverTapInstanceConfig
import featureflags.FeatureFlagStore
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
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

/** 6.1/6.2: a tracker's event reaches each back-end that the filters allow, and no other. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AnalyticsFanOutTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Shared by echo and the assertions. JUnit builds a new test instance for each test, so the
     * list starts empty every time.
     */
    private val reached = mutableListOf<String>()
    private val echo = object : EventDispatcher {
        override fun dispatch(vararg what: Any) {
            // The first two dispatch arguments are read as the provider name and the event label.
            // A dispatch with fewer than two arguments would throw an index error here.
            reached += "${what[0]}:${what[1]}"
        }
    }

    private fun start(cleverTapOn: Boolean) {
        // commit writes the flag synchronously, so it is already stored when the flag store and
        // RuntimeBehaviorFilter are built below.
        context.getSharedPreferences("runtime.featureFlags", Context.MODE_PRIVATE).edit()
            .putBoolean(FeatureFlag.CLEVER_TAP.key, cleverTapOn).commit()
        // The SDKs run with sending switched off: AppMetrica activated without data sending, CleverTap offline.
        AppMetrica.activate(
            context,
            AppMetricaConfig.newConfigBuilder("00000000-0000-0000-0000-000000000000").withDataSendingEnabled(false).build()
        )
        // The !! fails the test at once if no CleverTap instance is created. setOffline(true)
        // keeps it from sending.
        val cleverTap = CleverTapAPI.instanceWithConfig(
            context, CleverTapInstanceConfig.createInstance(context, "TEST-000-000-000Z", "000-000")
        )!!.apply { setOffline(true) }
        // Providers are added in this order, and the expected lists below name providers in this
        // same order, minus the ones that are filtered out.
        val bus = EventBus.Builder()
            .addFilter(ScreenProviderFilter())
            .addFilter(RuntimeBehaviorFilter(FeatureChecker(listOf(FeatureFlagStore(context)))))
            .addProvider(AmplitudeAnalytics(echo))
            .addProvider(AppMetricaAnalytics(echo))
            .addProvider(CleverTapAnalytics(cleverTap, echo))
            .addProvider(FirebaseAnalyticsBackend(context, echo))
            .addProvider(OneSignalAnalytics(echo))
            .build()
        // The tracker gets the bus from Koin. A second startKoin without stopKoin would throw, so
        // stop runs after every test.
        startKoin { modules(module { single(AnalyticsDi.ANALYTICS) { bus } }) }
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun screenEventSkipsAppMetricaAndCleverTapWhileItsFlagIsOff() {
        start(cleverTapOn = false)
        // With the flag off, the appear event reaches three of the five providers. AppMetrica and
        // CleverTap are left out.
        FarawayAnalyticsTracker().trackStart(300)
        val label = "PopupAddressFarAway_Appear"
        assertEquals(listOf("Amplitude:$label", "Firebase:$label", "OneSignal:$label"), reached)
    }

    @Test
    fun allowListedEventReachesCleverTapWhenItsFlagIsOn() {
        start(cleverTapOn = true)
        // With the flag on, the appear event reaches four providers, CleverTap included. The
        // no-click event then reaches three, for seven entries in all. Only the provider names are
        // compared.
        FarawayAnalyticsTracker().trackStart(300)
        FarawayAnalyticsTracker().trackNoClicked(300)
        assertEquals(
            listOf("Amplitude", "CleverTap", "Firebase", "OneSignal", "Amplitude", "Firebase", "OneSignal"),
            reached.map { it.substringBefore(':') }
        )
    }

    @Test
    fun primaryBasketOptionGoesToAppMetricaOnly() {
        start(cleverTapOn = true)
        // A call meant for AppMetrica alone reaches one provider, even with CleverTap switched on.
        AddressPickerAnalytics().trackAppMetricaOutDelivery()
        assertEquals(listOf("AppMetrica:AddressPicker_Out_Delivery"), reached)
    }
}
