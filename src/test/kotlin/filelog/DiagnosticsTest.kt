package filelog

import android.util.Log
import app.start.ShadowPlayServices
import benchmark.timed
import com.talvovan.app.TalvovanApp
import java.io.File
import java.nio.file.Files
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
import testing.AppUser
import timber.log.Timber

/** 7.2/7.3: the started app writes its log to the rotating files; the file log keeps records at or above its priority; a timed block gives its result and seconds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DiagnosticsTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppServer.start()

        @AfterClass @JvmStatic
        fun stopServer() = AppServer.stop()
    }

    @After
    fun stop() = AppServer.stopApp()

    @Test
    @Config(application = TalvovanApp::class, qualifiers = "w411dp-h891dp", shadows = [ShadowPlayServices::class])
    fun theStartedAppWritesItsLogLinesToTheFirstFile() {
        AppUser.start()
        val text = File(RuntimeEnvironment.getApplication().filesDir, "app0.log").readText()
        // The analytics tags of the city the server gave; its currency code was read without an error.
        assertTrue(text, text.contains("D/Logger2") && text.contains("""tags, {"city":"Приречье"}"""))
        assertFalse(text, text.contains("getCurrencySymbol"))
    }

    @Test
    fun fileTreeWritesRecordsAtOrAboveItsPriority() {
        val dir = Files.createTempDirectory("logs").toFile()
        Timber.plant(FileLoggerTree.Builder().setDirectory(dir.path).setFileName("app%g.log").setPriority(Log.INFO).build())
        Timber.d("below the priority")
        Timber.w("order 42 failed")
        Timber.uprootAll()
        val text = File(dir, "app0.log").readText()
        assertTrue(text.contains("W/") && text.contains("order 42 failed"))
        assertFalse(text.contains("below the priority"))
    }

    @Test
    fun timedGivesTheResultAndTheSeconds() {
        val (result, seconds) = timed { Thread.sleep(20); 5 }
        assertEquals(5, result)
        assertTrue(seconds >= 0.02 && seconds < 5)
    }
}
