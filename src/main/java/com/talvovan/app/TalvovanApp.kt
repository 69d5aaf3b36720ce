/*
 * Sets up the application process: dependency injection, environment settings, analytics, push,
 * payments, crash handling and WebView options. Koin starts in every process with a small base set
 * of modules, and the EnvironmentConfig it yields feeds AppMetrica, Amplitude and the pay SDK.
 * Most setup runs only when ProcessChecker reports the main process, where the full module list is
 * added and the injected fields are first read, so those fields must not be touched before
 * startKoin returns.
 */
package com.talvovan.app

import app.analytics.di.analyticsModule
import app.analytics.AppModule
import android.app.Application
import android.os.Build
import android.webkit.WebView
import androidx.lifecycle.ProcessLifecycleOwner
import authorization.di.module as authorizationModule
import base.BaseApplication
import basket.BasketModule
import checkout.CheckoutModule
import com.talvovan.client.BuildConfig
import com.amplitude.api.Amplitude
import com.talvovan.app.services.CartNotificationScheduler
import com.talvovan.app.services.ConfigsUpdater
import com.clevertap.android.sdk.ActivityLifecycleCallback
import com.google.firebase.FirebaseApp
import com.onesignal.OneSignal
import deeplink.JsonCallback as RemoteConfig
import app.core.CrashReportingTree
import app.core.CrashRestarter
import app.core.ProcessChecker
import app.crash.CrashActivity
import app.di3.AppDependencies
import app.di3.AnalyticsDependencies as MessagingDependencies
import app.di5.appModule as appModules
import app.di5.bindNamedTypes
import app.di4.containerModule
import app.di.AppModules3
import app.di.FragmentModule
import app.di.loggingModule
import app.di.ServiceModules
import app.di.InjectionModule
import app.di.modules as featureModules
import app.di.module as screenModule
import app.di.delivery.basketModule
import app.di.delivery.deliveryModule
import app.di.place.PlaceModuleDefinition
import app.di2.PresenterProvider
import app.locationpicker.locationTagsModule
import mapservices.mapServicesModule
import welcomedi.WelcomeModule
import org.koin.dsl.module
import app.order.di.get1Module
import di2.module as bottomNavModule
import app.environment.EnvironmentConfig
import app.telnotia.PayConfig
import app.telnotia.PaySdk
import app.telnotia.TelnoTiaEnvironment
import com.talvovan.client.R
import com.yandex.pay.core.data.Merchant
import koin.KoinFacadeHolder
import app.di5.AppDependencies as CommonDependencies
import app.di.secure.PrivateStoreInjections
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import io.appmetrica.analytics.push.AppMetricaPush
import app.locationpicker.pickerModule
import push.PushManager
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidFileProperties
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import orders.di.getOrdersModule
import app.payment.UserIdListener
import placeinfo.di.placeInfoModule
import product.productModule
import profilemodule.profileModule
import app.events5.PushMessageHandler
import org.koin.androidx.fragment.koin.fragmentFactory
import ru.talvovan.privatestore.PrivateStore
import services.ServiceLocator as RoutingDependencies
import app.session.SessionStore
import di.splash.module as splashModule
import startup.LibraryInitializer
import timber.log.Timber

class TalvovanApp : BaseApplication() {

    /**
     * Each delegate is built when the application object is constructed, but the fields below are
     * read only inside onCreate, after startKoin, and only on the main-process path.
     */
    private val cartNotificationSchedulerLazy = AppDependencies.CART_NOTIFICATION_SCHEDULER.injectLazy()
    private val configsUpdaterLazy = AppDependencies.CONFIGS_UPDATER.injectLazy()
    private val remoteConfigLazy = AppDependencies.PUSH_HANDLER.injectLazy()
    private val privateStoreLazy = PrivateStoreInjections.PRIVATE_STORE.injectLazy()
    private val sessionManagerLazy = MessagingDependencies.CLEVER_TAP_HANDLER.injectLazy()
    private val notificationBridgeLazy = RoutingDependencies.PUSH_HANDLER.injectLazy()
    private val analyticsTrackerLazy = CommonDependencies.CARROT_SETUPER.injectLazy()
    private val settingsStoreLazy = CommonDependencies.LOCAL_REPOSITORY.injectLazy()

    private val analyticsTracker: UserIdListener by analyticsTrackerLazy
    private val sessionManager: PushMessageHandler by sessionManagerLazy
    private val configsUpdater: ConfigsUpdater by configsUpdaterLazy
    private val settingsStore: SessionStore by settingsStoreLazy
    private val cartNotificationScheduler: CartNotificationScheduler by cartNotificationSchedulerLazy
    private val privateStore: PrivateStore by privateStoreLazy
    private val remoteConfig: RemoteConfig by remoteConfigLazy
    private val notificationBridge: PushManager by notificationBridgeLazy

    override fun onCreate() {
        // Firebase and the CleverTap lifecycle callback are set up before super.onCreate, so they
        // are in place before anything BaseApplication does there.
        FirebaseApp.initializeApp(this)
        ActivityLifecycleCallback.register(this)
        super.onCreate()
        val processChecker = ProcessChecker(this)
        val koinApplication =
            startKoin {
                androidContext(this@TalvovanApp)
                // Only the app, data and store modules are loaded here, enough to resolve
                // EnvironmentConfig in any process; initKoinModules adds the rest later in the
                // main process only.
                modules(bindNamedTypes(listOf(appModules, ServiceModules.getDataModule(), ServiceModules.getStoreModule())))
            }

        val env: EnvironmentConfig = KoinFacadeHolder.FACADE.resolve()
        // AppMetrica is activated before the main-process check, so it runs in every process.
        initAppMetrica(env.privateKey)
        if (processChecker.isMainProcess()) {
            // Error handling goes first, so the RxJava handler is set and locked before the other
            // initializers run.
            initErrorHandling()
            // The full module graph is added before any injected field below is first read.
            initKoinModules(koinApplication)
            initOneSignal()
            initAmplitude(env.apiKey)
            initPaySdk(env)
            initAnalyticsTracking()
            initNotificationBridge()
            Timber.plant(CrashReportingTree(settingsStore))
            CrashRestarter.install(this, CrashActivity::class.java)

            // ProcessLifecycleOwner reports the whole app moving to foreground or background, so
            // both observers get app-wide lifecycle events rather than per-screen ones.
            ProcessLifecycleOwner.get().lifecycle.apply {
                addObserver(cartNotificationScheduler)
                addObserver(configsUpdater)
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Secondary processes need their own WebView data directory
            val processName = Application.getProcessName()
            // The main process is named after the package and keeps the default directory; a
            // process named packageName + ":remote" would use that whole name as its suffix,
            // because WebView will not share one data directory between processes.
            if (packageName != processName) {
                WebView.setDataDirectorySuffix(processName)
            }
        }

        if (processChecker.isMainProcess()) {
            // Remote debugging of WebView contents is on only for the qa and debug build types;
            // every other build type turns it off explicitly.
            val isWebViewDebugEnabled =
                BuildConfig.BUILD_TYPE == "qa" ||
                    BuildConfig.BUILD_TYPE == "debug"
            WebView.setWebContentsDebuggingEnabled(isWebViewDebugEnabled)
        }
    }

    private fun initAmplitude(amplitudeApiKey: String) {
        Amplitude.getInstance().initialize(this, amplitudeApiKey).enableForegroundTracking(this).trackSessionEvents(true).useAdvertisingIdForDeviceId()
    }

    /** The pay sheet (NETMONET payments) pays this app's merchant; debug builds use its sandbox. */
    private fun initPaySdk(env: EnvironmentConfig) {
        val merchant = Merchant(env.merchantId, getString(R.string.app_name), "https://${env.url}")
        PaySdk.initialize(this, PayConfig(merchant, if (env.isGradleDebugMode) TelnoTiaEnvironment.SANDBOX else TelnoTiaEnvironment.PROD))
    }

    private fun initAppMetrica(appMetricaApiKey: String) {
        val config = AppMetricaConfig.newConfigBuilder(appMetricaApiKey).build()
        AppMetrica.activate(applicationContext, config)
        AppMetrica.enableActivityAutoTracking(this)
        // AppMetricaPush is activated last because it needs AppMetrica already activated.
        AppMetricaPush.activate(applicationContext)
    }

    private fun initAnalyticsTracking() {
        // With no signed-in account, account is null and setUserId receives null instead of being
        // skipped.
        analyticsTracker.setUserId(settingsStore.account?.id)
    }

    private fun initOneSignal() {
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE)
        OneSignal.initWithContext(this)
        OneSignal.setAppId(privateStore.getOneSignalAppId())
        // When a user opens a notification, its additionalData JSON, which can be null, is passed
        // to remoteConfig.handle.
        OneSignal.setNotificationOpenedHandler { result -> remoteConfig.handle(result.notification.additionalData) }
    }

    private fun initNotificationBridge() {
        // Registers sessionManager as the handler of notificationBridge; in this class this is the
        // only place the two are linked.
        notificationBridge.setHandler(sessionManager)
    }

    private fun initKoinModules(koinApplication: KoinApplication) {
        // The koin.properties file and the fragment factory are both set up before the modules are
        // added, so definitions can read those properties and fragments can be built through Koin.
        koinApplication.androidFileProperties("koin.properties")
        koinApplication.fragmentFactory()
        // The inline list is joined with AppModules3.modules, featureModules and screenModule, and
        // the result goes through bindNamedTypes, the same wrapping startKoin applies to the base
        // modules.
        koinApplication.modules(bindNamedTypes(
            listOf(
                ServiceModules.getCoreModule(),
                loggingModule,
                ServiceModules.getApiModule(),
                ServiceModules.getRepositoryModule(),
                FragmentModule.module,
                InjectionModule.getModule(),
                getOrdersModule(),
                get1Module(),
                authorizationModule,
                profileModule,
                splashModule,
                BasketModule.getModule(),
                CheckoutModule.getModule(),
                productModule,
                AppModule,
                bottomNavModule,
                pickerModule,
                placeInfoModule,
                analyticsModule,
                containerModule,
                deliveryModule,
                basketModule,
                mapServicesModule,
                locationTagsModule,
                WelcomeModule.module,
                PresenterProvider.module,
                module { PlaceModuleDefinition(this) },
            ) + AppModules3.modules + featureModules + screenModule
        ))
        // startKoin has already made its eager instances; those of the modules appended here are made now.
        koinApplication.createEagerInstances()
    }

    private fun initErrorHandling() {
        // Any RxJava error that reaches the global handler is only logged at debug level instead
        // of crashing the process.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler {
            Timber.d(it)
        }
        // lockdown freezes RxJavaPlugins, so any later attempt in the process to change a hook,
        // including this handler, throws IllegalStateException.
        io.reactivex.plugins.RxJavaPlugins.lockdown()
        LibraryInitializer.init(this)
    }
}
