/*
 * Runs an action on the activity's main looper after a delay in milliseconds.
 */
package com.yandex.pay.core.ui

import android.os.Handler

internal class MainThreadDelayer(private val activity: MainActivity) : (Long, Runnable) -> Unit {
    override fun invoke(delay: Long, action: Runnable) {
        Handler(activity.mainLooper).postDelayed(action, delay)
    }
}
