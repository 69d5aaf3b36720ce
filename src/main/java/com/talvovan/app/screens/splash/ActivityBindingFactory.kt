/*
 * Builds the splash screen's view binding for an activity by finding the view with the given
 * container id and binding the splash layout to it; ActivityCompat.requireViewById throws if that
 * view is absent.
 */
package com.talvovan.app.screens.splash

import android.view.View
import androidx.activity.ComponentActivity
import androidx.core.app.ActivityCompat
import com.talvovan.app.databinding.ActivitySplashBinding

class ActivityBindingFactory(
    private val containerId: Int
) : (ComponentActivity) -> ActivitySplashBinding {
    override fun invoke(activity: ComponentActivity): ActivitySplashBinding {
        val root = ActivityCompat.requireViewById<View>(activity, containerId)
        return ActivitySplashBinding.bind(root)
    }
}
