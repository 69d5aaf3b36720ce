/*
 * Registers the app's push, mobile-service, location and device-id singletons in one Koin module,
 * each under a ServiceLocator key passed as its qualifier. Most definitions pull their
 * collaborators back through those same keys. The chain runs from the Play services and Firebase
 * instances through the Firebase push provider to the selected mobile service, which then feeds
 * push handling, update delegates, the Rx location provider and the cached client id. Koin singles
 * are created on first request, so the order of declarations here need not follow this chain.
 */
package services

import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.LocationRequest
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import app.di5.AppDependencies
import app.location.gps.LocationProviderRx
import app.location.gps.GpsAvailabilityChecker as LocationProviderRxImpl
import app.marker.ConstructorHolder
import app.mobile.AppUpdateDelegateFactory
import app.mobile.CachedClientId
import app.mobile.MobileService
import app.mobile.MobileServiceResolver
import org.koin.dsl.bind
import org.koin.dsl.module
import app.provider.FirebasePushProvider
import app.provider.FusedLocationProvider
import push.PushManager
import di3.ConfiguratorHolder

// Every definition is also bound to its qualifier's type when that type is an interface.
val appModule =
    module {

        val pushHandler = ServiceLocator.PUSH_HANDLER
        // PushManager gets an unqualified instance from Koin, the API repository from
        // AppDependencies and the mobile service picked below.
        val pushHandlerDefinition = single<PushManager>(pushHandler) {
            PushManager(
                get(),
                AppDependencies.apiRepository.resolve(),
                ServiceLocator.SELECTED_MOBILE_SERVICE.resolve()
            )
        }
        // PushManager is built by calling its constructor, so it is a class and not an interface,
        // and this check adds no extra binding for it.
        if (pushHandler.clazz.java.isInterface) {
            pushHandlerDefinition.bind(pushHandler.clazz)
        }

        val selectedMobileService = ServiceLocator.SELECTED_MOBILE_SERVICE
        // Builds a resolver that holds only the Firebase push provider and keeps whatever
        // getAvailableService returns. That result becomes the one MobileService shared by every
        // definition that resolves SELECTED_MOBILE_SERVICE.
        val selectedMobileServiceDefinition = single<MobileService>(selectedMobileService) {
            val resolver = MobileServiceResolver()
            ConfiguratorHolder.CONFIGURATOR.resolve().isValid
            resolver.addService(ServiceLocator.GOOGLE_MOBILE_SERVICE.resolve()).getAvailableService()
        }
        if (selectedMobileService.clazz.java.isInterface) {
            selectedMobileServiceDefinition.bind(selectedMobileService.clazz)
        }

        val serviceDelegateFactory = ServiceLocator.SERVICE_DELEGATE_FACTORY
        // The factory takes the selected service rather than the Google provider directly, so it
        // follows whatever the resolver picked.
        val serviceDelegateFactoryDefinition = single<AppUpdateDelegateFactory>(serviceDelegateFactory) {
            AppUpdateDelegateFactory(mobileService = ServiceLocator.SELECTED_MOBILE_SERVICE.resolve())
        }
        if (serviceDelegateFactory.clazz.java.isInterface) {
            serviceDelegateFactoryDefinition.bind(serviceDelegateFactory.clazz)
        }

        val locationProviderRx = ServiceLocator.LOCATION_PROVIDER_RX
        val locationProviderRxDefinition = single<LocationProviderRx>(locationProviderRx) {
            // LocationProviderRxImpl wraps the location provider exposed by the selected service,
            // and its second argument comes from an unqualified Koin lookup.
            val locationProvider = ServiceLocator.SELECTED_MOBILE_SERVICE.resolve().locationProvider
            LocationProviderRxImpl(locationProvider, get())
        }
        if (locationProviderRx.clazz.java.isInterface) {
            locationProviderRxDefinition.bind(locationProviderRx.clazz)
        }

        val emuiVersionProvider = ServiceLocator.EMUI_VERSION_PROVIDER
        // Built with no arguments and no other keys, so it depends on nothing else in this module.
        val emuiVersionProviderDefinition = single<ConstructorHolder>(emuiVersionProvider) {
            ConstructorHolder()
        }
        if (emuiVersionProvider.clazz.java.isInterface) {
            emuiVersionProviderDefinition.bind(emuiVersionProvider.clazz)
        }

        val googleMobileService = ServiceLocator.GOOGLE_MOBILE_SERVICE
        // This is the only definition that gathers the Play services and Firebase singletons
        // declared below, each through its own key. It also takes schedulers from AppDependencies
        // and the fused location provider.
        val googleMobileServiceDefinition = single<FirebasePushProvider>(googleMobileService) {
            FirebasePushProvider(
                appContext = get(),
                apiAvailability = ServiceLocator.GOOGLE_API_AVAILABILITY.resolve(),
                firebaseInstallations = ServiceLocator.FIREBASE_INSTALLATIONS.resolve(),
                firebaseMessaging = ServiceLocator.FIREBASE_MESSAGING.resolve(),
                schedulersProvider = AppDependencies.schedulersProvider.resolve(),
                serviceLocationProvider = ServiceLocator.GOOGLE_LOCATION_PROVIDER.resolve()
            )
        }
        if (googleMobileService.clazz.java.isInterface) {
            googleMobileServiceDefinition.bind(googleMobileService.clazz)
        }

        val googleApiAvailability = ServiceLocator.GOOGLE_API_AVAILABILITY
        // Play services and Firebase hand out process-wide instances through getInstance(), so
        // this single and the next two wrap those instances instead of constructing new ones.
        val googleApiAvailabilityDefinition = single<GoogleApiAvailability>(googleApiAvailability) {
            GoogleApiAvailability.getInstance()
        }
        if (googleApiAvailability.clazz.java.isInterface) {
            googleApiAvailabilityDefinition.bind(googleApiAvailability.clazz)
        }

        val firebaseInstallations = ServiceLocator.FIREBASE_INSTALLATIONS
        val firebaseInstallationsDefinition = single<FirebaseInstallations>(firebaseInstallations) {
            FirebaseInstallations.getInstance()
        }
        if (firebaseInstallations.clazz.java.isInterface) {
            firebaseInstallationsDefinition.bind(firebaseInstallations.clazz)
        }

        val firebaseMessaging = ServiceLocator.FIREBASE_MESSAGING
        val firebaseMessagingDefinition = single<FirebaseMessaging>(firebaseMessaging) {
            FirebaseMessaging.getInstance()
        }
        if (firebaseMessaging.clazz.java.isInterface) {
            firebaseMessagingDefinition.bind(firebaseMessaging.clazz)
        }

        val googleLocationProvider = ServiceLocator.GOOGLE_LOCATION_PROVIDER
        // Pairs an unqualified Koin lookup with the shared LOCATION_REQUEST, so changing the
        // request below changes what this provider asks for.
        val googleLocationProviderDefinition = single<FusedLocationProvider>(googleLocationProvider) {
            FusedLocationProvider(get(), ServiceLocator.LOCATION_REQUEST.resolve())
        }
        if (googleLocationProvider.clazz.java.isInterface) {
            googleLocationProviderDefinition.bind(googleLocationProvider.clazz)
        }

        val locationRequest = ServiceLocator.LOCATION_REQUEST
        // High-accuracy priority with an interval of 1000L milliseconds asks for location updates
        // about once per second.
        val locationRequestDefinition = single<LocationRequest>(locationRequest) {
            LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(1000L)
        }
        if (locationRequest.clazz.java.isInterface) {
            locationRequestDefinition.bind(locationRequest.clazz)
        }

        val deviceIdProvider = ServiceLocator.DEVICE_ID_PROVIDER
        // Takes the same selected service as push and location, so the client id is tied to
        // whichever service the resolver picked.
        val deviceIdProviderDefinition = single<CachedClientId>(deviceIdProvider) {
            CachedClientId(mobileService = ServiceLocator.SELECTED_MOBILE_SERVICE.resolve())
        }
        if (deviceIdProvider.clazz.java.isInterface) {
            deviceIdProviderDefinition.bind(deviceIdProvider.clazz)
        }
    }
