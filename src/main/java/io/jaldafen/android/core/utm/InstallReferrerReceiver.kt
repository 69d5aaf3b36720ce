/*
 * Receives a broadcast and, when it has a referrer extra, parses that string and stores the result
 * through ReferrerHandler.
 */
package io.jaldafen.android.core.utm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import logging.Logger2
import app.analytics6.ReferrerHandler

class InstallReferrerReceiver : BroadcastReceiver() {
    private val tag = "REFERRER"

    override fun onReceive(context: Context?, intent: Intent) {
        Logger2.debug(tag, "has referrers: ${intent.hasExtra("referrer")}")
        val referrer = intent.getStringExtra("referrer")
        // Without the extra nothing is stored; a null context is passed on as it is.
        if (referrer != null) {
            ReferrerHandler.store(ReferrerHandler.parse(referrer), context)
        }
    }
}
