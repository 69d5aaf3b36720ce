/*
 * Broadcast receiver that hands each received intent to an ApplicationSelectorHandler, created on
 * first delivery and reused by this receiver instance.
 */
package com.talvovan.app.services.applicationSelector

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.order.di2.OrderDependencies
import kotlin.lazy as lazyInstance

class ApplicationSelectorReceiver : BroadcastReceiver(), OrderDependencies {

  private val handler by lazyInstance { ApplicationSelectorHandler() }

  override fun onReceive(context: Context, intent: Intent) {
    handler.handleExtras(intent)
  }
}
