/*
 * Declares the Koin module of app-wide objects, which getModule hands to the app start for
 * loading. All entries but the share delegate are singles, so each key yields one shared instance
 * per Koin container, built on its first get; the share delegate is a factory. Entries resolve
 * each other by key when they are built, so their order inside the module does not matter.
 */
package app.di

import app.analytics.di.AnalyticsDi
import app.core.AuthSessionListener
import app.core.DateParser
import app.deeplink.DeepLinkResolver
import app.di.secure.PrivateStoreInjections
import app.di3.AnalyticsDependencies
import app.di3.AppDependencies
import app.di3.NetworkDependencies
import app.di3.OrderScreenDependencies
import app.checkout2.InviteShareLauncher
import app.json.MoshiJsonParser
import app.core.FlagHolder
import app.di5.AppDependencies as CoreDependencies
import app.di6.FeatureFlagInjections
import app.events5.PushMessageHandler
import app.navigation2.ScreenResults
import app.useragreement.UserAgreementScreen
import com.talvovan.app.services.CartNotificationScheduler
import com.talvovan.app.services.ConfigsUpdater
import deeplink.DeeplinkHandler
import di3.ConfiguratorHolder
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import ui.toast.ToastPresenter
import ui.toast.WindowToastContainer

/** App-wide injections that the start (TalvovanApp, splash, container) resolves. */
object InjectionModule {

    private val module: Module = module {
        // The scheduler takes the deep-link delegate declared further down; this works because
        // Koin resolves it only when the scheduler is first requested.
        single(AppDependencies.CART_NOTIFICATION_SCHEDULER) {
            CartNotificationScheduler(
                CoreDependencies.API_REPOSITORY.get(),
                androidContext(),
                CoreDependencies.BASKET_REPOSITORY.get(),
                AppDependencies.DEEP_LINK_DELEGATE.get()
            )
        }
        single(AppDependencies.CONFIGS_UPDATER) { ConfigsUpdater(FeatureFlagInjections.remoteConfigProvider.get()) }
        single(AppDependencies.PUSH_HANDLER) {
            DeeplinkHandler(androidContext(), CoreDependencies.PENDING_PROMO_CODE_REPOSITORY.get())
        }
        single(AppDependencies.DEEP_LINK_DELEGATE) { DeepLinkResolver(CoreDependencies.DEEP_LINK_MAPPER.get()) }
        // As a single, this one ScreenResults buffer is shared by every screen that passes results
        // through it.
        single(AppDependencies.SCREEN_RESULTS_BUFFER) { ScreenResults() }
        single(AppDependencies.DATE_FORMATTER) { DateParser() }
        single(AppDependencies.TALVOVAN_TOAST) { ToastPresenter(WindowToastContainer()) }
        single(AnalyticsDependencies.CLEVER_TAP_HANDLER) {
            PushMessageHandler(androidContext(), AnalyticsDi.CLEVER_TAP.get(), CoreDependencies.APP_RESOURCES.get())
        }
        single(CoreDependencies.CARROT_SETUPER) {
            AuthSessionListener(
                androidContext(),
                CoreDependencies.AuthDependencies.AUTH_STATE_REPOSITORY.get(),
                PrivateStoreInjections.PRIVATE_STORE.get()
            )
        }
        single(ConfiguratorHolder.CONFIGURATOR) { UserAgreementScreen() }
        // Exposes the application's AssetManager so it can be injected by key.
        single(AppDependencies.ASSETS) { androidContext().assets }
        single(AppDependencies.SHARE_COUNTER) { FlagHolder() }
        single(CoreDependencies.JSON_CONVERTER) { MoshiJsonParser(NetworkDependencies.MOSHI.get()) }
        // A factory, so each request builds a new InviteShareLauncher, yet all of them share the
        // single FlagHolder kept under SHARE_COUNTER.
        factory(AppDependencies.SHARE_DELEGATE) {
            InviteShareLauncher(AppDependencies.SHARE_COUNTER.get(), OrderScreenDependencies.INVITE_FRIEND.get())
        }
    }

    fun getModule(): Module = module
}
