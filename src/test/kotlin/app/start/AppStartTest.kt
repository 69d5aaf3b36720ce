package app.start

import testing.AppServer
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import app.di5.AppDependencies
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.talvovan.app.screens.container.ContainerActivity
import com.talvovan.app.screens.splash.SplashActivity
import com.talvovan.client.R
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import ru.pridanor.core.data.model.requests.NewDelivery

/** The test device has Play services. */
@Implements(GoogleApiAvailability::class)
class ShadowPlayServices {
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
}

/**
 * The app starts as Android starts it (TalvovanApp from the manifest, then the launcher activity) against the
 * server replacement. With -Dtalvovan.show=DIR it also writes what the screens show (texts and a PNG) to DIR.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPlayServices::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppServer.start()

        @AfterClass @JvmStatic
        fun stopServer() = AppServer.stop()
    }

    /** What Android's start-up provider does before any activity: the process lifecycle (Robolectric runs none). */
    @Before
    fun startProcessLifecycle() {
        // One process lifecycle serves every test of this sandbox; a new process counts no activity yet.
        val process = ProcessLifecycleOwner.get()
        listOf("mStartedCounter", "mResumedCounter").forEach { ReflectionHelpers.setField(process, it, 0) }
        listOf("mPauseSent", "mStopSent").forEach { ReflectionHelpers.setField(process, it, true) }
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
    }

    /** The activities a test started, which it stops at its end. */
    private val started = mutableListOf<ActivityController<out Activity>>()

    @After
    fun stop() {
        // The user leaves the app, so the process lifecycle (one for all tests here) counts no activity of this app.
        started.forEach { it.pause().stop() }
        idle()
        AppServer.stopApp()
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
        started += splash
        show(splash.get())
        seen(splash.get(), "1-splash")
        val next = shadowOf(app).nextStartedActivity
        assertEquals(ContainerActivity::class.java.name, next.component?.className)
        val container = Robolectric.buildActivity(ContainerActivity::class.java, next).setup()
        started += container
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
        // The process lifecycle, which the start-up provider runs, follows the app to the foreground.
        assertEquals(Lifecycle.State.RESUMED, ProcessLifecycleOwner.get().lifecycle.currentState)
    }

    @Test
    fun firstLaunchGoesThroughTheSplashToOnboarding() {
        val container = launch()
        val texts = seen(container, "2-first-launch")
        assertTrue(texts.toString(), container.getString(R.string.welcome_title) in texts)
    }
}
