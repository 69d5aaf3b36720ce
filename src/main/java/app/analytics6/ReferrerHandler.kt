package app.analytics6

import android.content.Context
import android.net.Uri

/**
 * The install referrer's UTM values, kept in the "utm" preferences.
 */
object ReferrerHandler {
    private const val PREFS = "utm"

    /** "utm_source=a&utm_medium=b" gives {utm_source=a, utm_medium=b}; undecodable parts are kept raw. */
    fun parse(referrer: String): Map<String, String> =
        referrer.split('&').mapNotNull { part ->
            val key = part.substringBefore('=', "")
            if (key.isEmpty()) null else Uri.decode(key) to Uri.decode(part.substringAfter('='))
        }.toMap()

    fun store(values: Map<String, String>, context: Context?) {
        if (context == null || values.isEmpty()) return
        val editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
        values.forEach { (key, value) -> editor.putString(key, value) }
        editor.apply()
    }
}
