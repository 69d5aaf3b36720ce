package app.logging

import android.util.Log
import app.clock.Clock
import app.clock.SystemClock
import java.text.SimpleDateFormat

/**
 * Default [LogFormatter] implementation.
 * Output: `<timestamp> <severity><tag>(<location>) : <message>` followed by a line break.
 *
 * Where:
 * timestamp - Date TimeStamp in `MM-dd HH:mm:ss:SSS` format.
 * severity - Symbol represent Log severity. Uses [levelLabels].
 * tag - Log Tag passed to [format].
 * location - Location reported by [clock].
 * message - Actual Log message.
 */
internal class DefaultLogFormatter : LogFormatter {

    private val levelLabels = mapOf(
        Log.VERBOSE to "V/",
        Log.DEBUG to "D/",
        Log.INFO to "I/",
        Log.WARN to "W/",
        Log.ERROR to "E/",
        Log.ASSERT to "WTF/"
    )

    override fun format(priority: Int, tag: String?, message: String): String = buildString {
        append(synchronized(dateFormat) { dateFormat.format(clock.currentTimeMillis) }).append(' ')
        // A priority outside the Log levels gets no label, so the tag follows the timestamp
        // directly.
        append(levelLabels[priority].orEmpty())
        append(tag.orEmpty())
        append('(')
        // The location comes from the clock, not from the caller.
        append(clock.location)
        append(") : ")
        append(message)
        append('\n')
    }

    private val dateFormat = SimpleDateFormat(DATE_FORMAT)

    private val clock: Clock = SystemClock()

    companion object {
        private const val DATE_FORMAT = "MM-dd HH:mm:ss:SSS"

        // This is a shared instance, but nothing stops a caller from building another one.
        val instance: DefaultLogFormatter = DefaultLogFormatter()
    }
}
