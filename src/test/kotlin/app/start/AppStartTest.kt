package app.start

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.di5.AppDependencies
import app.environment.EnvironmentConfig
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.talvovan.app.screens.container.ContainerActivity
import com.talvovan.app.screens.splash.SplashActivity
import com.talvovan.client.R
import java.io.File
import java.nio.file.Paths
import java.time.Duration
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import ru.pridanor.core.data.model.requests.NewDelivery
import stubserver.StubServer

/** The test device has Play services. */
@Implements(GoogleApiAvailability::class)
class ShadowPlayServices {
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
}

/**
 * A1: the app starts as Android starts it (TalvovanApp from the manifest, then the launcher activity) against the
 * server replacement. With -Dtalvovan.show=DIR it also writes what the screens show (texts and a PNG) to DIR.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPlayServices::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = StubServer.start(0, Paths.get("stubs/server/data.json"))
            System.setProperty(EnvironmentConfig.SERVER, "http://127.0.0.1:${server.port()}")
            // AppMetrica takes only a key of its own shape; a made-up one of that shape, for this machine.
            System.setProperty("talvovan.private.key", "00000000-0000-0000-0000-000000000000")
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty(EnvironmentConfig.SERVER)
        }
    }

    @After
    fun stop() {
        stopKoin()
        // TalvovanApp locks RxJava's plugins; the next test's app sets them again.
        ReflectionHelpers.callStaticMethod<Any>(io.reactivex.plugins.RxJavaPlugins::class.java, "unlock")
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun idle() = repeat(20) {
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    /** Robolectric leaves a window's visibility at GONE; a device shows it (and the splash animation plays). */
    private fun show(activity: Activity) {
        ReflectionHelpers.callInstanceMethod<Any>(activity.window.decorView.parent, "dispatchAppVisibility",
            ReflectionHelpers.ClassParameter.from(Boolean::class.javaPrimitiveType, true))
        idle()
    }

    /** What a person sees: the visible texts, and with -Dtalvovan.show=DIR a screenshot. */
    private fun seen(activity: Activity, name: String): List<String> {
        val root = activity.window.decorView
        val texts = texts(root)
        System.getProperty("talvovan.show")?.let { dir ->
            File(dir).mkdirs()
            File(dir, "$name.txt").writeText(texts.joinToString("\n"))
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        return texts
    }

    private fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        val splash = Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        show(splash.get())
        seen(splash.get(), "1-splash")
        val next = shadowOf(app).nextStartedActivity
        assertEquals(ContainerActivity::class.java.name, next.component?.className)
        val container = Robolectric.buildActivity(ContainerActivity::class.java, next).setup()
        show(container.get())
        return container.get()
    }

    @Test
    fun aReturningUserGoesToTheMainScreenWithTheServersCategories() {
        // The user came before: a device session and a delivery address, kept by the app's own repositories.
        val login = AppDependencies.AUTHORIZATION_REPOSITORY.get().loginWithDevice("device-1").test()
        idle()
        login.assertComplete()
        AppDependencies.USER_ADDRESS_REPOSITORY.get().addNewDelivery(NewDelivery(55.7521, 37.6152, "улица Садовая, 5"))
        idle()
        val texts = seen(launch(), "3-main")
        assertTrue(texts.toString(), "улица Садовая, 5" in texts && "Рестораны" in texts)
    }

    @Test
    fun firstLaunchGoesThroughTheSplashToOnboarding() {
        val container = launch()
        val texts = seen(container, "2-first-launch")
        assertTrue(texts.toString(), container.getString(R.string.welcome_title) in texts)
    }
}
