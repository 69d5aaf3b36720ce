package com.talvovan.app.services.applicationSelector

import android.content.ComponentName
import android.content.Intent
import app.order.di2.OrderDependencies
import app.di5.inject
import app.invite.InviteFriendAnalytics
import providers.AppDependencies
import app.di3.OrderScreenDependencies
import session.SessionManager

internal class ApplicationSelectorHandler : OrderDependencies {

    val storage: InviteFriendAnalytics by OrderScreenDependencies.storage().inject()
    val sessionManager: SessionManager by AppDependencies.sessionManager().inject()

    /**
     * Every ComponentName-valued extra triggers save and reset, so several such extras repeat
     * both.
     */
    fun handleExtras(intent: Intent) {
        if (intent.extras == null) {
            return
        }
        val bundle = intent.extras!!

        for (key in bundle.keySet()) {
            try {
                // The chosen target arrives as a ComponentName extra
                val shareComponent: ComponentName? = intent.extras!!.get(key) as ComponentName?
                if (shareComponent != null) {
                    storage.save("")
                    sessionManager.reset()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
