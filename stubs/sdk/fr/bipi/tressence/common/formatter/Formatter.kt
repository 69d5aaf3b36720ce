// Stand-in for the unserved Treessence library (fr.bipi.tressence): the log line formatter that the file tree takes.
package fr.bipi.tressence.common.formatter

import android.util.Log
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

interface Formatter {
    fun format(priority: Int, tag: String?, message: String): String
}

/**
 * "MM-dd HH:mm:ss:SSS D/tag(thread id) : message", one line each.
 */
class LogcatFacileFormatter : Formatter {
    private val prefixes = mapOf(
        Log.VERBOSE to "V/", Log.DEBUG to "D/", Log.INFO to "I/",
        Log.WARN to "W/", Log.ERROR to "E/", Log.ASSERT to "WTF/"
    )

    override fun format(priority: Int, tag: String?, message: String): String =
        SimpleDateFormat("MM-dd HH:mm:ss:SSS", Locale.US).format(Date()) + " " +
            prefixes[priority].orEmpty() + tag.orEmpty() + "(" + Thread.currentThread().id + ") : " + message + "\n"

    companion object {
        val INSTANCE = LogcatFacileFormatter()
    }
}
