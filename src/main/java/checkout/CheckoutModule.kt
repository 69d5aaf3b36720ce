/*
 * Registers checkout dependencies with Koin under qualifiers from two dependency objects, one
 * imported as ScreenDependencies. Singles are built once on first use and shared. The address
 * launcher and the route selector are factories, so each get builds a new one. Definitions read
 * the basket, address, API and scheduler repositories, the router and the environment config from
 * other modules, which must be loaded by the time these are first resolved.
 */
package checkout

import app.auth.PaymentInfoStore
import app.checkout2.AddressScreenLauncher
import app.core.DistanceWarning
import app.di3.AppDependencies as ScreenDependencies
import app.di3.NetworkDependencies
import app.di5.AppDependencies
import app.di6.FeatureFlagInjections
import app.environment.di.EnvironmentInjections
import app.maps.navigation.MapsNavigationHelper
import app.order2.OrderVerifier
import app.payment2.GooglePayClient
import app.samsungpay.SamsungPayClient
import app.transfer.order.TransferOrderInteractor
import di.AppInjections
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import services.ServiceLocator

/**
 * What the checkout and courier screens share: the order check, the payment type and wallets, the
 * address picker, the distance warning and the route choice. A transfer draft is new for each screen.
 */
object CheckoutModule {

    private val module = module {
        single(AppDependencies.CHECKOUT_REPOSITORY) {
            OrderVerifier(
                NetworkDependencies.TALVOVAN_API.get(),
                AppDependencies.USER_ADDRESS_REPOSITORY.get(),
                AppDependencies.BASKET_REPOSITORY.get()
            )
        }
        single(AppDependencies.PAYMENT_TYPE_REPOSITORY) { PaymentInfoStore(AppDependencies.LOCAL_REPOSITORY.get()) }
        single(AppDependencies.GPAY_REPOSITORY) {
            // Google Pay uses the environment the config names, read once when the client is
            // created.
            GooglePayClient(androidContext(), EnvironmentInjections.ENVIRONMENT_CONFIG.get().gPayEnvironment)
        }
        single(AppDependencies.SAMSUNG_PAY_REPOSITORY) {
            // Samsung Pay gets the build's debug flag from the same config.
            SamsungPayClient(androidContext(), EnvironmentInjections.ENVIRONMENT_CONFIG.get().isGradleDebugMode)
        }
        // One draft for the courier form and the text order that re-verifies it with the tasks.
        single(AppDependencies.CREATE_TRANSFER_REPOSITORY) {
            TransferOrderInteractor(
                AppDependencies.API_REPOSITORY.get(),
                AppDependencies.BASKET_REPOSITORY.get(),
                AppDependencies.USER_ADDRESS_REPOSITORY.get(),
                AppDependencies.PENDING_PROMO_CODE_REPOSITORY.get(),
                AppDependencies.SCHEDULERS_PROVIDER.get(),
                AppDependencies.PHONE_FORMATTER.get()
            )
        }
        // A factory, so every lookup gets a new launcher wired to the current router.
        factory(ScreenDependencies.ADDRESS_PICKER_DELEGATE) {
            AddressScreenLauncher(AppDependencies.USER_ADDRESS_REPOSITORY.get(), AppInjections.ROUTER.get())
        }
        single(ScreenDependencies.DISTANCE_WARNING_HELPER) {
            DistanceWarning(FeatureFlagInjections.remoteConfigProvider.get(), androidContext())
        }
        // The location provider comes from whichever mobile service is selected when this factory
        // runs, so each new selector follows the current selection.
        factory(ScreenDependencies.ROUTE_MAP_SELECTOR_DELEGATE) {
            MapsNavigationHelper(
                androidContext(),
                AppInjections.ROUTER.get(),
                AppDependencies.APP_RESOURCES.get(),
                ServiceLocator.SELECTED_MOBILE_SERVICE.get().locationProvider
            )
        }
    }

    /**
     * Returns the single module held here.
     */
    fun getModule(): Module = module
}
