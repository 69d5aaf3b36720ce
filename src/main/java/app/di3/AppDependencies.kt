/*
 * Holds one typed qualifier per app-wide dependency, covering map and checkout delegates, API key
 * strings, assets and toast types. Each is a Kotlin delegated property: its NamedInjectDelegate is
 * built with the target class once, when the object is initialised, and every read of the property
 * goes through that delegate's getValue. The generic type of each NamedInject matches the class
 * passed to its delegate, so consumers receive that type.
 */
package app.di3

import android.content.res.AssetManager
import app.checkout2.AddressScreenLauncher
import app.checkout2.CheckoutDataProvider
import app.checkout2.FarawayAddressChecker
import app.checkout2.InviteShareLauncher
import app.checkout2.PaymentPresenter
import app.checkout2.SamsungPayDelegate
import app.checkout2.SendTipDelegate
import com.talvovan.app.services.CartNotificationScheduler
import com.talvovan.app.services.ConfigsUpdater
import app.core.DateParser
import app.core.DistanceWarning
import app.core.FlagHolder
import app.deeplink.DeepLinkResolver
import app.di5.NamedInject
import app.di5.NamedInjectDelegate
import app.maps.navigation.MapsNavigationHelper
import app.mobile.CachedClientId
import app.navigation2.ScreenResults
import deeplink.JsonCallback
import app.share.chooser.ChooserDataFactory
import ui.toast.ToastContainer
import ui.toast.ToastPresenter

/** Named injection qualifiers for app-wide dependencies. */
object AppDependencies {
    val ROUTE_MAP_SELECTOR_DELEGATE: NamedInject<MapsNavigationHelper> by
        NamedInjectDelegate(MapsNavigationHelper::class)
    val CHECK_FARAWAY_DISTANCE_DELEGATE: NamedInject<FarawayAddressChecker> by
        NamedInjectDelegate(FarawayAddressChecker::class)
    /**
     * Internal qualifiers such as this one are visible only within the same module, so code in
     * other modules cannot name them.
     */
    internal val DISTANCE_WARNING_HELPER: NamedInject<DistanceWarning> by NamedInjectDelegate(DistanceWarning::class)
    val ADDRESS_PICKER_DELEGATE: NamedInject<AddressScreenLauncher> by
        NamedInjectDelegate(AddressScreenLauncher::class)
    val SEND_TIP_DELEGATE: NamedInject<SendTipDelegate> by NamedInjectDelegate(SendTipDelegate::class)
    val SHARE_DELEGATE: NamedInject<InviteShareLauncher> by NamedInjectDelegate(InviteShareLauncher::class)
    /**
     * DATE_FORMATTER is typed to DateParser; the type argument, not the name, decides what a
     * consumer receives.
     */
    val DATE_FORMATTER: NamedInject<DateParser> by NamedInjectDelegate(DateParser::class)
    val PAYMENT_DELEGATE: NamedInject<PaymentPresenter> by NamedInjectDelegate(PaymentPresenter::class)
    /**
     * This qualifier and the two Yandex key qualifiers all pass String::class, so the class
     * argument does not tell them apart, and swapping one for another still type-checks.
     */
    val GOOGLE_API_KEY_NAME: NamedInject<String> by NamedInjectDelegate(String::class)
    val YANDEX_GEOCODING_API_KEY_NAME: NamedInject<String> by NamedInjectDelegate(String::class)
    val YANDEX_MAP_API_KEY_NAME: NamedInject<String> by NamedInjectDelegate(String::class)
    /**
     * CONFIGS_UPDATER and CART_NOTIFICATION_SCHEDULER are internal and take types from the
     * com.talvovan.app.services package, unlike the app packages used by the other qualifiers
     * here.
     */
    internal val CONFIGS_UPDATER: NamedInject<ConfigsUpdater> by NamedInjectDelegate(ConfigsUpdater::class)
    internal val CART_NOTIFICATION_SCHEDULER: NamedInject<CartNotificationScheduler> by
        NamedInjectDelegate(CartNotificationScheduler::class)
    val DEEP_LINK_DELEGATE: NamedInject<DeepLinkResolver> by NamedInjectDelegate(DeepLinkResolver::class)
    val CHECKOUT_INFO_DELEGATE: NamedInject<CheckoutDataProvider> by
        NamedInjectDelegate(CheckoutDataProvider::class)
    val ASSETS: NamedInject<AssetManager> by NamedInjectDelegate(AssetManager::class)
    val SHARE_CHOOSER: NamedInject<ChooserDataFactory> by NamedInjectDelegate(ChooserDataFactory::class)
    val SAMSUNG_PAY_DELEGATE: NamedInject<SamsungPayDelegate> by NamedInjectDelegate(SamsungPayDelegate::class)
    internal val SHARE_COUNTER: NamedInject<FlagHolder> by NamedInjectDelegate(FlagHolder::class)
    val SCREEN_RESULTS_BUFFER: NamedInject<ScreenResults> by NamedInjectDelegate(ScreenResults::class)
    /**
     * PUSH_HANDLER uses JsonCallback, a different type from the PushMessageHandler qualified in
     * AnalyticsDependencies, so the two qualifiers cannot be swapped.
     */
    val PUSH_HANDLER: NamedInject<JsonCallback> by NamedInjectDelegate(JsonCallback::class)
    val DEVICE_ID_PROVIDER: NamedInject<CachedClientId> by NamedInjectDelegate(CachedClientId::class)
    /**
     * TALVOVAN_TOAST and TOAST_CONTAINER are separate qualifiers of separate types, ToastPresenter
     * and ToastContainer.
     */
    val TALVOVAN_TOAST: NamedInject<ToastPresenter> by NamedInjectDelegate(ToastPresenter::class)
    val TOAST_CONTAINER: NamedInject<ToastContainer> by NamedInjectDelegate(ToastContainer::class)
}
