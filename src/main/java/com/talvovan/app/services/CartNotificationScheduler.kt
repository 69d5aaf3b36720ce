/*
 * Schedules an abandoned-cart reminder while the app is in the background and withdraws it on
 * return. On ON_STOP, if the basket has dishes and is not loading, it fetches the user context on
 * the io scheduler. When the reminder is enabled, it builds a notification that deep-links to the
 * main place and sets an alarm that broadcasts it to CartNotificationPublisher after the
 * configured delay. On ON_START it drops any pending fetch and cancels the alarm.
 */
package com.talvovan.app.services

import app.auth.TalvovanRepository as UserRepository
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.basket3.BasketRepository
import app.cart.model.AbandonedCartInfo
import app.cart.model.UserContext
import com.talvovan.app.screens.container.ContainerActivity
import app.deeplink.DeepLinkResolver
import intentflags.pendingFlags
import io.reactivex.disposables.Disposable
import logging.Logger
import io.reactivex.schedulers.Schedulers

internal class CartNotificationScheduler(
    private var repository: UserRepository,
    private var context: Context,
    private var basketRepository: BasketRepository,
    private val deepLinkDelegate: DeepLinkResolver
) : LifecycleObserver {

    /**
     * The in-flight user context fetch, disposed before a new one starts and on returning to the
     * foreground.
     */
    private var subscription: Disposable? = null

    companion object {
        /**
         * Scheduling and cancelling must use the same request code and receiver class, because
         * PendingIntent matching ignores extras; otherwise cancelAlarm would not find the alarm.
         */
        private const val NOTIFICATION_REQUEST_CODE = 1234
        private const val NOTIFICATION_ID = 1123
    }

    private fun cancelAlarm() {
        val intent = Intent(context, CartNotificationPublisher::class.java)
        val pendingIntent = PendingIntent.getBroadcast(context, NOTIFICATION_REQUEST_CODE, intent, pendingFlags(PendingIntent.FLAG_UPDATE_CURRENT))
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(pendingIntent)
    }

    private fun handleCartResult(userContext: UserContext) {
        val cartInfo = userContext.abandonedCartInfo
        if (cartInfo.abandonedCartNotificationEnabled) {
            // Throws when there is no main place; RxJava routes an exception from this success
            // callback to logError.
            val placeId = requireNotNull(basketRepository.state.mainPlace?.id)
            scheduleNotification(cartInfo, placeId)
        }
    }

    private fun logError(exc: Throwable) {
        Logger.d(exc)
    }

    private fun scheduleNotification(cartInfo: AbandonedCartInfo, placeId: String) {
        val placeUri = deepLinkDelegate.createPlaceUri(placeId)
        val contentIntent = ContainerActivity.Launcher.createIntent(context, deeplink = placeUri)
        val activityIntent =
            PendingIntent.getActivity(context, 0, contentIntent, pendingFlags(PendingIntent.FLAG_UPDATE_CURRENT))
        val notification =
            CartNotificationPublisher.buildNotification(context, cartInfo.abandonedCartNotificationBody, cartInfo.abandonedCartNotificationTitle, activityIntent)
        val notificationIntent = Intent(context, CartNotificationPublisher::class.java)
        notificationIntent.putExtra(CartNotificationPublisher.notificationIdKey, NOTIFICATION_ID)
        notificationIntent.putExtra(CartNotificationPublisher.notificationKey, notification)
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            NOTIFICATION_REQUEST_CODE,
            notificationIntent,
            pendingFlags(PendingIntent.FLAG_UPDATE_CURRENT)
        )
        // The delay is read as seconds: a delay of 3600 puts the alarm 3,600,000 ms after the
        // current elapsed realtime, which also counts time spent asleep.
        val futureInMillis = SystemClock.elapsedRealtime() + cartInfo.abandonedCartNotificationDelay * 1000
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Setting an alarm with an equal PendingIntent replaces the earlier one, so a later
        // schedule overrides the previous reminder.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onBackground() {
        if (basketRepository.isLoading || basketRepository.distinctDishCount <= 0) {
            return
        }
        subscription?.dispose()
        subscription = repository.getUserContext().subscribeOn(Schedulers.io()).subscribe(::handleCartResult, ::logError)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onForeground() {
        subscription?.dispose()
        cancelAlarm()
    }

}
