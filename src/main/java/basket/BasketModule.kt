/*
 * Declares a Koin module of singletons keyed by qualifiers from two dependency objects. Each
 * single is built on first use and pulls its inputs with get(), so the network API, local store,
 * address repository, schedulers and app resources must be registered in modules loaded by then.
 */
package basket

import app.basket3.BasketRepository
import app.basket3.BasketRepositoryImpl
import app.cartorder.CartOrderAnalytics
import app.checkout2.CheckoutDataProvider
import app.di3.AnalyticsDependencies
import app.di3.AppDependencies as ScreenDependencies
import app.di3.NetworkDependencies
import app.di5.AppDependencies
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/** The basket kept for the whole app, its analytics and the price data the basket and checkout screens share. */
object BasketModule {

    private val module = module {
        single<BasketRepository>(AppDependencies.BASKET_REPOSITORY) {
            BasketRepositoryImpl(
                NetworkDependencies.TALVOVAN_API.get(),
                AppDependencies.LOCAL_REPOSITORY.get(),
                AppDependencies.USER_ADDRESS_REPOSITORY.get(),
                AppDependencies.SCHEDULERS_PROVIDER.get()
            )
        }
        single(AnalyticsDependencies.BASKET_ANALYTICS_SENDER) { CartOrderAnalytics() }
        // Resolves BASKET_REPOSITORY under the same qualifier as the single above, so checkout and
        // the basket share that one repository instance.
        single(ScreenDependencies.CHECKOUT_INFO_DELEGATE) {
            CheckoutDataProvider(AppDependencies.BASKET_REPOSITORY.get(), AppDependencies.APP_RESOURCES.get(), androidContext())
        }
    }

    /**
     * Returns the one module object held here, so every call gives the same definitions.
     */
    fun getModule(): Module = module
}
