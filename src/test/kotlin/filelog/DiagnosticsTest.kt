package filelog

import android.util.Log
import benchmark.timed
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import timber.log.Timber

/** 7.2/7.3: the file log keeps records at or above its priority; a timed block gives its result and seconds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DiagnosticsTest {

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
