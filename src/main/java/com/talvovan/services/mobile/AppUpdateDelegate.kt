/*
 * Tracks whether the activity sits between ON_START and ON_STOP, so subclasses can run
 * activity-bound work only while it is started. register must be called to attach the observer.
 * Until then, and after ON_STOP, runIfStarted drops its callback without running it.
 */
package com.talvovan.services.mobile

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

abstract class AppUpdateDelegate(
    private val lifecycleOwner: AppCompatActivity
) : LifecycleObserver {

    private var started: Boolean = false

    protected fun runIfStarted(callback: Activity.() -> Unit) {
        if (started) {
            callback(lifecycleOwner)
        }
    }

    open fun register() {
        lifecycleOwner.lifecycle.addObserver(this@AppUpdateDelegate)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        started = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        started = false
    }
}
