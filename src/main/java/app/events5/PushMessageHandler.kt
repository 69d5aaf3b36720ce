/*
 * Passes CleverTap push messages and device data to the CleverTap SDK. canHandle copies the
 * message data into a Bundle. Only when CleverTap identifies the message as its own does it make
 * sure the notification channel exists and have CleverTap build the notification. process
 * registers a new push token with CleverTap for Google or Huawei services, and updateLocation
 * forwards the device location.
 */
package app.events5

import android.content.Context
import android.location.Location
import android.os.Build
import android.os.Bundle
import app.mobile.MobileServiceType
import app.push.PushProviderData
import app.resources.AppResources
import com.talvovan.client.R
import com.clevertap.android.sdk.CleverTapAPI
import push.BasePushHandler

class PushMessageHandler(
    private val context: Context,
    private val cleverTapAPI: CleverTapAPI,
    private val appResources: AppResources,
) : BasePushHandler() {

    private fun createNotificationChannel() {
        // Notification channels exist only from Android O, so older versions skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CleverTapAPI.createNotificationChannel(
                context,
                "talvovan_client_channel",
                appResources.getString(R.string.clever_tap__channel_name),
                appResources.getString(R.string.clever_tap__channel_description),
                5, //IMPORTANCE_MAX
                true,
            )
        }
    }

    override fun canHandle(data: Map<String, String>): Boolean {
        if (data.isEmpty()) {
            return false
        }

        val extras = Bundle()
        data.forEach {
            extras.putString(it.key, it.value)
        }

        val result = CleverTapAPI.getNotificationInfo(extras)
        if (result.fromCleverTap) {
            // The channel is created before each CleverTap notification, so it exists when the
            // notification is posted.
            createNotificationChannel()
            CleverTapAPI.createNotification(context, extras)
        }

        return result.fromCleverTap
    }

    override fun process(pushProviderData: PushProviderData, serviceType: MobileServiceType) {
        val token = pushProviderData.token
        // Other service types fall through to an empty branch, and their token is not registered.
        when (serviceType) {
            MobileServiceType.GOOGLE -> cleverTapAPI.pushFcmRegistrationId(token, true)
            MobileServiceType.HUAWEI -> cleverTapAPI.pushHuaweiRegistrationId(token, true)
            else -> {}
        }
    }

    fun updateLocation(location: Location) {
        cleverTapAPI.setLocation(location)
    }

    companion object
}
