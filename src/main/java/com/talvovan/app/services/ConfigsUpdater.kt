/*
 * Refreshes the feature source each time the lifecycle it observes reaches ON_START.
 */
package com.talvovan.app.services

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.featureflags2.FeatureSource

internal class ConfigsUpdater(private val configProvider: FeatureSource) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onForeground() {
        configProvider.refresh()
    }
}
