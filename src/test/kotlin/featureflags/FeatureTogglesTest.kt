/*
 * Checks how a FeatureChecker resolves a flag from a list of sources: the Unleash-backed toggle
 * service first, then a local store. checker builds the Unleash client over a file path used as
 * the proxy URL, with a cache whose listener writes fetched toggles into the remote store. A value
 * fetched once is therefore kept for later checkers that cannot read their file. One test starts
 * the full app against the test server; the last test checks a FeatureConfig's prompt timer.
 */
package featureflags

import android.content.Context
import app.di6.FeatureFlagInjections
import app.feature.FeatureChecker
import app.feature.FeatureFlag
import app.featureflags2.FeatureConfig
import app.start.ShadowPlayServices
import app.toggle.ObservableToggleCache
import com.talvovan.app.TalvovanApp
import feature.toggles.FeatureToggleService
import feature.toggles.RemoteTogglesListener
import io.getunleash.UnleashClient
import io.getunleash.UnleashConfig
import java.io.File
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testing.AppServer
import app.featureflags.FeatureFlagStore as RemoteFeatureStore

/** 9.1-9.3: the toggles of the server from the start; remote toggles first, then the stored remote value, then the local defaults or overrides. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FeatureTogglesTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppServer.start()

        @AfterClass @JvmStatic
        fun stopServer() = AppServer.stop()
    }

    @After
    fun stop() = AppServer.stopApp()

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The remote store under its import alias. It is distinct from this package's
     * FeatureFlagStore, which serves as the local source below, and every checker in a test shares
     * it.
     */
    private val remote = RemoteFeatureStore(context)

    /**
     * toggles is a file path here, not a server URL. With a path that does not exist, the answer
     * comes from the value the remote store kept.
     */
    private fun checker(toggles: String, local: provider.FeatureFlags = EnumFeatureFlagStore()): FeatureChecker {
        // The listener copies each cache update into the remote store.
        val cache = ObservableToggleCache().apply { addListener(RemoteTogglesListener(remote)) }
        val client = UnleashClient.newBuilder()
            .unleashConfig(UnleashConfig.newBuilder().proxyUrl(toggles).build())
            .cache(cache)
            .build()
        return FeatureChecker(listOf(FeatureToggleService(client, remote), local))
    }

    /**
     * Writes the JSON to a new temp file and returns its path for use as the proxy URL.
     */
    private fun togglesFile(json: String) = File.createTempFile("toggles", ".json").apply { writeText(json) }.path

    @Test
    @Config(application = TalvovanApp::class, shadows = [ShadowPlayServices::class])
    fun fromTheStartTheServersToggleTurnsMultiBasketOn() {
        // The app's start made exactly one successful request to the toggle proxy.
        assertEquals(1, AppServer.received("GET /proxy -> 200").size)
        assertTrue(FeatureFlagInjections.unleashFeatureProvider.resolve().isEnabled(FeatureFlag.MULTI_BASKET))
        assertTrue(FeatureFlagInjections.runtimeBehavior.resolve().isEnabled(FeatureFlag.MULTI_BASKET))
    }

    @Test
    fun remoteToggleTurnsMultiBasketOnAndIsKept() {
        val checker = checker(togglesFile("""{"toggles": [{"name": "feature_multi_basket", "enabled": true}]}"""))
        assertTrue(checker.isEnabled(FeatureFlag.MULTI_BASKET))
        assertTrue(remote.isEnabled(FeatureFlag.MULTI_BASKET))
    }

    @Test
    fun unreadableTogglesFallBackToTheStoredRemoteValue() {
        remote.setEnabled(FeatureFlag.MULTI_BASKET, true)
        // The path does not exist, so the stored remote value decides the result, both when true
        // and when false.
        assertTrue(checker("/nonexistent/toggles.json").isEnabled(FeatureFlag.MULTI_BASKET))
        remote.setEnabled(FeatureFlag.MULTI_BASKET, false)
        assertFalse(checker("/nonexistent/toggles.json").isEnabled(FeatureFlag.MULTI_BASKET))
    }

    @Test
    fun otherFeaturesTakeTheReleaseDefaults() {
        // The file's entry does not turn NIGHT_THEME on. TAKEAWAY and CLEVER_TAP are on from the
        // local defaults.
        val checker = checker(togglesFile("""{"toggles": [{"name": "feature.night_theme", "enabled": true}]}"""))
        assertTrue(checker.isEnabled(FeatureFlag.TAKEAWAY))
        assertTrue(checker.isEnabled(FeatureFlag.CLEVER_TAP))
        assertFalse(checker.isEnabled(FeatureFlag.NIGHT_THEME))
    }

    @Test
    fun runtimeOverrideBeatsTheFeatureDefault() {
        val local = FeatureFlagStore(context)
        assertFalse(checker("/nonexistent/toggles.json", local).isEnabled(FeatureFlag.TOAST_ANALYTICS))
        // Writes the override where the local store reads it. commit writes synchronously, so the
        // next checker sees the change.
        context.getSharedPreferences("runtime.featureFlags", Context.MODE_PRIVATE).edit()
            .putBoolean(FeatureFlag.TOAST_ANALYTICS.key, true).commit()
        assertTrue(checker("/nonexistent/toggles.json", local).isEnabled(FeatureFlag.TOAST_ANALYTICS))
    }

    @Test
    fun theDistancePromptTimerIsReadInMinutesAndKeptAcrossApplies() {
        // readLong gives minutes only for the timer key, and only once minutes is set. Any other
        // key, or a null, gives the default.
        val config = object : FeatureConfig() {
            var minutes: Long? = null
            override fun <T> readList(key: String, clazz: Class<T>) = emptyList<T>()
            override fun readLong(key: String, defaultValue: Long) =
                minutes?.takeIf { key == "feature_distanse_promt_timer" } ?: defaultValue
            override fun readString(key: String): String? = null
            override fun refresh() = Unit
            override fun fetchConfig() = io.reactivex.Single.just(true)
            fun apply() = applyConfig()
        }
        config.apply()
        config.apply()
        // Two applies with no value keep the default of 30 minutes, 1,800,000 ms. Setting 5 gives
        // 300,000 ms after the next apply.
        assertEquals(30 * 60 * 1000L, config.getPromtTimerValue())
        config.minutes = 5
        config.apply()
        assertEquals(5 * 60 * 1000L, config.getPromtTimerValue())
    }
}
