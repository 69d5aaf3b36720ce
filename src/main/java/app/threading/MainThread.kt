/*
 * Guards that throw IllegalStateException when called off the main thread; the second adds a
 * caller-given reason to the message.
 */
package app.threading

import android.os.Looper

fun requireMainThread() {
    // A thread without a looper gets null here, so it also fails the check.
    if (Looper.getMainLooper() != Looper.myLooper())
        throw IllegalStateException("The method must be called on the main thread")
}

fun requireMainThreadWithReason(reason: String) {
    if (Looper.getMainLooper() != Looper.myLooper())
        throw IllegalStateException("The method must be called on the main thread. Reason: $reason.")
}
