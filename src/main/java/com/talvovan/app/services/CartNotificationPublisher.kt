/*
 * Builds the abandoned-cart notification and posts it later, when an alarm broadcast arrives.
 * Callers get a Notification from buildNotification and pack it and its id into an intent under
 * notificationKey and notificationIdKey. onReceive passes that intent to CartNotificationHandler,
 * which reads the same keys back. On Android O and later, each build also registers the
 * high-importance channel.
 */
package com.talvovan.app.services

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.res.ResourcesCompat
import com.talvovan.client.R
import app.ui.insets.lazyUnsafe as lazyInstance

class CartNotificationPublisher : BroadcastReceiver() {

  /**
   * Created on the first broadcast this receiver instance handles, then reused.
   */
  private val helper by lazyInstance { CartNotificationHandler() }

  override fun onReceive(context: Context, intent: Intent) {
    helper.showNotification(context, intent)
  }

  companion object {

    /**
     * Extra keys shared by the code that writes the intent and the handler that reads it; both
     * sides reach them through the getters below.
     */
    private var NOTIFICATION_ID_KEY = "notification-id"

    private var NOTIFICATION_KEY = "notification"

    private const val SERVICE_CHANNEL = "TalvovanClient_service"

    val notificationKey: String
      get() = NOTIFICATION_KEY

    val notificationIdKey: String
      get() = NOTIFICATION_ID_KEY

    @TargetApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel2(context: Context): String {
      val name = context.getString(R.string.notification_channel_name)
      // On O and later, this channel importance decides how intrusive the notification is, not the
      // builder's PRIORITY_DEFAULT.
      val importance = NotificationManager.IMPORTANCE_HIGH
      val channel = NotificationChannel(SERVICE_CHANNEL, name, importance)
      channel.lightColor = Color.BLUE
      channel.description = context.getString(R.string.notification_channel_desc)
      channel.enableVibration(true)
      val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
      notificationManager.createNotificationChannel(channel)
      // Returning the id lets buildNotification pass it straight to the builder.
      return SERVICE_CHANNEL
    }

    fun buildNotification(context: Context, body: String, title: String, pendingIntent: PendingIntent?): Notification {
      val channelId: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        createNotificationChannel2(context)
      } else {
        // Channel ID is not used on earlier versions
        ""
      }
      val notificationBuilder = NotificationCompat.Builder(context, channelId)
          // Notification icon drawable
          .setSmallIcon(R.drawable.ic_notification)
          .setContentTitle(title)
          .setContentText(body)
          .setAutoCancel(true)
          .setColor(ResourcesCompat.getColor(context.resources, R.color.colorAccent, null))
          .setPriority(NotificationCompat.PRIORITY_DEFAULT)
          .setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_VIBRATE)
      // When null, the notification has no tap action.
      if (pendingIntent != null) {
        notificationBuilder.setContentIntent(pendingIntent)
      }

      return notificationBuilder.build()
    }
  }
}
