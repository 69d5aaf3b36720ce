package com.talvovan.app

import addresses.AddressesModule
import app.di.AnalyticsModule
import android.app.Application
import android.os.Build
import android.webkit.WebView
import androidx.lifecycle.ProcessLifecycleOwner
import application.AppModule
import authorization.AuthorizationModule
import base.BaseApplication
import basket.BasketModule
import catalog.CatalogModule
import checkout.CheckoutModule
import com.amplitude.api.Amplitude
import com.talvovan.app.services.CartNotificationScheduler
import com.talvovan.app.services.ConfigsUpdater
import com.clevertap.android.sdk.ActivityLifecycleCallback
import com.google.firebase.FirebaseApp
import com.onesignal.OneSignal
import config.RemoteConfig
import app.core.CrashReportingTree
import app.core.CrashRestarter
import app.core.ProcessChecker
import app.crash.CrashActivity
import app.di.delivery.DeliveryModule
import dependencies.AppDependencies
import dependencies.MessagingDependencies
import di.AppModules
import app.di4.ContainerModule
import di.DatabaseModule
import di.FeatureModules
import app.di.FragmentModule
import app.di.LoggingModule
import app.di.ScreenModules
import app.di.ServiceModules
import di.ViewModelModule
import app.environment.EnvironmentConfig
import koin.KoinFacadeHolder
import injection.CommonDependencies
import injection.InjectionModule
import injection.injectLazy
import injection.resolve
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import io.appmetrica.analytics.push.AppMetricaPush
import locationpicker.LocationPickerModule
import maps.MapsModule
import push.PushManager
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidFileProperties
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import orders.di.OrdersModule
import app.payment.UserIdListener
import placeinfo.di.PlaceInfoModule
import places.PlacesModule
import product.ProductModule
import profilemodule.ProfileModule
import promo.PromoModule
import app.events5.PushMessageHandler
import qy.a
import ru.talvovan.privatestore.PrivateStore
import routing.RoutingDependencies
import search.SearchModule
import app.session.SessionStore
import di.splash.SplashModule
import startup.LibraryInitializer
import storage.StorageDependencies
import timber.log.Timber

/**
 * Starts Koin in every process but loads the feature graph and SDKs only in the main process.
 * Secondary processes get the three base modules and AppMetrica.
 */
class TalvovanApp : BaseApplication() {

    /**
     * Lazy handles, so nothing is resolved while the Application is constructed, before startKoin
     * has run. The delegated properties below resolve on first read.
     */
    private val cartNotificationSchedulerLazy = AppDependencies.cartNotificationScheduler.injectLazy()
    private val configsUpdaterLazy = AppDependencies.configsUpdater.injectLazy()
    private val remoteConfigLazy = AppDependencies.pushHandler.injectLazy()
    private val privateStoreLazy = StorageDependencies.distanceWarningHelper.injectLazy()
    private val sessionManagerLazy = MessagingDependencies.screenResultsBuffer.injectLazy()
    private val notificationBridgeLazy = RoutingDependencies.routeMapSelectorDelegate.injectLazy()
    private val analyticsTrackerLazy = CommonDependencies.paymentDelegate.injectLazy()
    private val settingsStoreLazy = CommonDependencies.repository.injectLazy()

    private val analyticsTracker: UserIdListener by analyticsTrackerLazy
    private val sessionManager: PushMessageHandler by sessionManagerLazy
    private val configsUpdater: ConfigsUpdater by configsUpdaterLazy
    private val settingsStore: SessionStore by settingsStoreLazy
    private val cartNotificationScheduler: CartNotificationScheduler by cartNotificationSchedulerLazy
    private val privateStore: PrivateStore by privateStoreLazy
    private val remoteConfig: RemoteConfig by remoteConfigLazy
    private val notificationBridge: PushManager by notificationBridgeLazy

    override fun onCreate() {
        // These run before super.onCreate(), so they are in place before BaseApplication's setup
        // and before any activity is created.
        FirebaseApp.initializeApp(this)
        ActivityLifecycleCallback.register(this)
        super.onCreate()
        val processChecker = ProcessChecker(this)
        val koinApplication =
            startKoin {
                androidContext(this@TalvovanApp)
                modules(listOf(AppModules.getModule(), ServiceModules.getDataModule(), ServiceModules.getStoreModule()))
            }

        val env: EnvironmentConfig = KoinFacadeHolder.getFacade().resolve()
        // This runs outside the main-process check, so AppMetrica is activated in every process.
        initAppMetrica(env.privateKey)
        if (processChecker.isMainProcess()) {
            initErrorHandling()
            // The full module list is added before the calls below, which read the lazy properties
            // for the first time.
            initKoinModules(koinApplication)
            initOneSignal()
            initAmplitude(env.apiKey)
            initAnalyticsTracking()
            initNotificationBridge()
            Timber.plant(CrashReportingTree(CommonDependencies.repository.resolve()))
            CrashRestarter.relaunchApp(this, CrashActivity::class.java)

            // Process-wide lifecycle, so these observers see the whole app moving to foreground or
            // background, not single activities. Adding them resolves both lazy properties.
            ProcessLifecycleOwner.get().lifecycle.apply {
                addObserver(cartNotificationScheduler)
                addObserver(configsUpdater)
            }
        }

        if (processChecker.isMainProcess()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Secondary processes need their own WebView data directory
                val processName = Application.getProcessName()
                if (packageName != processName) {
                    WebView.setDataDirectorySuffix(processName)
                }
            }

            // Remote WebView debugging is on only for the "qa" and "debug" build types and off for
            // every other build type.
            val isWebViewDebugEnabled =
                BuildConfig.BUILD_TYPE == "qa" ||
                    BuildConfig.BUILD_TYPE == "debug"
            WebView.setWebContentsDebuggingEnabled(isWebViewDebugEnabled)
        }
    }

    private fun initAmplitude(amplitudeApiKey: String) {
        Amplitude.getInstance().initialize(this, amplitudeApiKey).enableForegroundTracking(this).n0(true).u0()
    }

    private fun initAppMetrica(appMetricaApiKey: String) {
        val config = AppMetricaConfig.newConfigBuilder(appMetricaApiKey).build()
        AppMetrica.activate(applicationContext, config)
        AppMetrica.enableActivityAutoTracking(this)
        AppMetricaPush.activate(applicationContext)
    }

    private fun initAnalyticsTracking() {
        // The user id is read once at startup and passed to the listener.
        analyticsTracker.listen(settingsStore.userId())
    }

    private fun initOneSignal() {
        // The first level controls logcat output and the second controls on-screen alerts, so
        // logging is verbose and no dialogs are shown.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE)
        // The context is set before the app id, which comes from PrivateStore.
        OneSignal.initWithContext(this)
        OneSignal.setAppId(privateStore.getOneSignalAppId())
        // Called when the user opens a notification. The result is forwarded to the handler
        // resolved from pushHandler.
        OneSignal.setNotificationOpenedHandler { result -> remoteConfig.onNotificationOpened(result.d().d()) }
    }

    private fun initNotificationBridge() {
        notificationBridge.addHandler(sessionManager)
    }

    private fun initKoinModules(koinApplication: KoinApplication) {
        // Properties are loaded before the modules are added, so definitions that read properties
        // can find them.
        koinApplication.androidFileProperties("koin.properties")
        koinApplication.a()
        // These are appended to the Koin application that is already running. Feature and screen
        // modules come last.
        koinApplication.modules(
            listOf(
                ServiceModules.getCoreModule(),
                LoggingModule.getModule(),
                ServiceModules.getApiModule(),
                ServiceModules.getRepositoryModule(),
                DatabaseModule.getModule(),
                FragmentModule.getModule(),
                InjectionModule.getModule(),
                PlacesModule.getModule(),
                SearchModule.getModule(),
                OrdersModule.getModule(),
                DeliveryModule.getModule(),
                CatalogModule.getModule(),
                AuthorizationModule.getModule(),
                ProfileModule.getModule(),
                BasketModule.getModule(),
                CheckoutModule.getModule(),
                PromoModule.getModule(),
                MapsModule.getModule(),
                AddressesModule.getModule(),
                SplashModule.getModule(),
                ProductModule.getModule(),
                AppModule.getModule(),
                ViewModelModule.getModule(),
                LocationPickerModule.getModule(),
                PlaceInfoModule.getModule(),
                AnalyticsModule.getModule(),
                ContainerModule.getModule(),
            ) + FeatureModules.getModules() + ScreenModules.getModules()
        )
    }

    private fun initErrorHandling() {
        lt.a_2.D {
            Timber.d(it)
        }
        lt.a_2.k()
        LibraryInitializer.init(this)
    }
}
