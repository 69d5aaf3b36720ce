/*
 * Posts a notification delivered inside a broadcast intent. It reads the id and the prebuilt
 * Notification from the extras under the publisher's keys, flags the basket repository as loading,
 * and hands the notification to the system NotificationManager.
 */
package com.talvovan.app.services

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import app.basket3.BasketRepository
import app.order.di2.OrderDependencies
import app.di5.AppDependencies
import app.di5.inject

internal class CartNotificationHandler : OrderDependencies {

    val basketRepository: BasketRepository by AppDependencies.basketRepository.inject()

    fun showNotification(context: Context, intent: Intent) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // A missing id extra falls back to 0.
        val id = intent.getIntExtra(CartNotificationPublisher.notificationIdKey, 0)
        val notification = intent.getParcelableExtra<Notification>(CartNotificationPublisher.notificationKey)
        if (notification != null) {
            basketRepository.isLoading = true
            notificationManager.notify(id, notification)
        }
    }
}
