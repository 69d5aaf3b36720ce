/*
 * Holds the keys under which appModule registers and looks up each singleton, each built by
 * NamedInjectDelegate from the class it stands for. Every read of a key goes through the
 * delegate's getValue.
 */
package services

import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.LocationRequest
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import app.di5.NamedInjectDelegate
import app.location.gps.LocationProviderRx
import app.marker.ConstructorHolder
import app.mobile.AppUpdateDelegateFactory
import app.mobile.CachedClientId
import app.mobile.MobileService
import app.provider.FirebasePushProvider
import app.provider.FusedLocationProvider
import push.PushManager

object ServiceLocator {

    val PUSH_HANDLER by NamedInjectDelegate(PushManager::class)

    /**
     * Key for the MobileService chosen at runtime. Several definitions resolve their service
     * through this key instead of GOOGLE_MOBILE_SERVICE.
     */
    val SELECTED_MOBILE_SERVICE by NamedInjectDelegate(MobileService::class)

    val SERVICE_DELEGATE_FACTORY by NamedInjectDelegate(AppUpdateDelegateFactory::class)

    val LOCATION_PROVIDER_RX by NamedInjectDelegate(LocationProviderRx::class)

    val EMUI_VERSION_PROVIDER by NamedInjectDelegate(ConstructorHolder::class)

    /**
     * Its class is FirebasePushProvider, the provider that appModule both registers and hands to
     * the resolver.
     */
    val GOOGLE_MOBILE_SERVICE by NamedInjectDelegate(FirebasePushProvider::class)

    val GOOGLE_API_AVAILABILITY by NamedInjectDelegate(GoogleApiAvailability::class)

    val FIREBASE_INSTALLATIONS by NamedInjectDelegate(FirebaseInstallations::class)

    val FIREBASE_MESSAGING by NamedInjectDelegate(FirebaseMessaging::class)

    val GOOGLE_LOCATION_PROVIDER by NamedInjectDelegate(FusedLocationProvider::class)

    /**
     * Besides its own definition, this key is read by GOOGLE_LOCATION_PROVIDER.
     */
    val LOCATION_REQUEST by NamedInjectDelegate(LocationRequest::class)

    val DEVICE_ID_PROVIDER by NamedInjectDelegate(CachedClientId::class)
}
