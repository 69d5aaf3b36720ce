/*
 * Handles the broadcast sent after the user picks a share target. It walks every extra of the
 * intent, and for each value that is a ComponentName it records that package with the share
 * analytics and calls reset on the flag holder.
 */
package com.talvovan.app.services.applicationSelector

import android.content.ComponentName
import android.content.Intent
import app.order.di2.OrderDependencies
import app.di5.inject
import app.invite.InviteFriendAnalytics
import app.di3.AppDependencies
import app.di3.OrderScreenDependencies
import app.core.FlagHolder as SessionManager

internal class ApplicationSelectorHandler : OrderDependencies {

    val storage: InviteFriendAnalytics by OrderScreenDependencies.SELECTOR_RECEIVER.inject()
    val sessionManager: SessionManager by AppDependencies.SHARE_COUNTER.inject()

    fun handleExtras(intent: Intent) {
        if (intent.extras == null) {
            return
        }
        val bundle = intent.extras!!

        for (key in bundle.keySet()) {
            // A value of another type makes the cast throw; the exception is caught below, so that
            // extra is skipped and the loop continues.
            try {
                // The chosen target arrives as a ComponentName extra
                val shareComponent: ComponentName? = intent.extras!!.get(key) as ComponentName?
                if (shareComponent != null) {
                    storage.trackShare(shareComponent.packageName)
                    sessionManager.reset()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
