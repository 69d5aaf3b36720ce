/*
 * Splits incoming Firebase messages between two handlers. Messages AppMetrica recognises as its
 * own are processed by AppMetrica. All others have their data map passed to the PushManager from
 * the service locator. Each new token goes to both handlers: to the PushManager tagged as a
 * Firebase provider on Google services, and to AppMetrica.
 */
package com.talvovan.services.mobile.fcm

import com.google.firebase.messaging.RemoteMessage
import app.di5.inject
import io.appmetrica.analytics.push.provider.firebase.AppMetricaMessagingService
import services.ServiceLocator
import app.mobile.MobileServiceType
import app.push3.PushProvider
import push.PushManager
import app.push.PushProviderData

class FirebaseMessagingService : com.google.firebase.messaging.FirebaseMessagingService() {

    private val component: PushManager by ServiceLocator.PUSH_HANDLER.inject()

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        if (AppMetricaMessagingService.isNotificationRelatedToSDK(message)) {
            val service = AppMetricaMessagingService()
            service.processPush(this, message)
        } else {
            val data = message.data

            component.handleData(data)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        component.handleNewToken(PushProviderData(token, PushProvider.FIREBASE), MobileServiceType.GOOGLE)
        AppMetricaMessagingService().processToken(this, token)
    }
}
