/*
 * Declares a Koin module with two singletons, each registered under a key from
 * ProfileServiceLocator. One is a ProfileSyncer built from the context plus values fetched through
 * several static locators. The other is the OrderAnalyticsTracker, which the syncer receives
 * through ANALYTICS_SENDER.
 */
package app.analytics

import android.content.Context
import app.di5.AppDependencies as CoreInjections
import app.di6.FeatureFlagInjections
import services.ServiceLocator as FirebaseInjections
import app.analytics.ProfileServiceLocator as AnalyticsInjections
import org.koin.dsl.bind
import org.koin.dsl.module

internal val AppModule = module {
    val profileSyncerKey = AnalyticsInjections.DELEGATE
    // This lambda runs when Koin first creates the singleton, not when the module loads, so every
    // locator lookup inside it happens at that moment.
    val profileSyncerDefinition = single(profileSyncerKey) {
        val context = get<Context>()
        val schedulerProvider = CoreInjections.schedulerProvider.get()
        val googlePayClient = CoreInjections.googlePayClient.get()
        val orderAnalyticsTracker = AnalyticsInjections.ANALYTICS_SENDER.get()
        val samsungPayClient = CoreInjections.samsungPayClient.get()
        val placeEventStream = CoreInjections.placeEventStream.get()
        val featureSource = FeatureFlagInjections.remoteConfigProvider.get()
        val messaging = FirebaseInjections.FIREBASE_MESSAGING.get()
        // Arguments are positional, so they must follow ProfileSyncer's constructor order, which
        // differs from the order the values are fetched in.
        ProfileSyncer(
            context,
            samsungPayClient,
            googlePayClient,
            orderAnalyticsTracker,
            schedulerProvider,
            placeEventStream,
            messaging,
            featureSource,
        )
    }
    // The key's own type is bound too when it is an interface
    if (profileSyncerKey.type.java.isInterface) {
        profileSyncerDefinition bind profileSyncerKey.type
    }

    val orderAnalyticsKey = AnalyticsInjections.ANALYTICS_SENDER
    val orderAnalyticsDefinition = single(orderAnalyticsKey) {
        OrderAnalyticsTracker(CoreInjections.sessionStore.get())
    }
    if (orderAnalyticsKey.type.java.isInterface) {
        orderAnalyticsDefinition bind orderAnalyticsKey.type
    }
}
