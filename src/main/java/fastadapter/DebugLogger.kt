/*
 * Writes verbose Android log lines under the tag, only when isEnabled is set; logging is off by
 * default.
 */
package fastadapter

import android.util.Log

internal class DebugLogger (val tag: String) {
    var isEnabled: Boolean = false

    fun log(message: String) {
        if(isEnabled) {
            Log.v(tag, message)
        }
    }
}
