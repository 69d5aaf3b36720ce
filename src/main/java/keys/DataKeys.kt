package keys

import app.di3.AppDependencies

/** The keys of the screen data helpers, by the names the screen definitions use (see CoreKeys). */
object DataKeys {
    val screenResults get() = AppDependencies.SCREEN_RESULTS_BUFFER
    val basketRepository get() = AppDependencies.CHECKOUT_INFO_DELEGATE
    val basketPayments get() = AppDependencies.ADDRESS_PICKER_DELEGATE
    val basketSettings get() = AppDependencies.PAYMENT_DELEGATE
    val checkoutOptions get() = AppDependencies.DISTANCE_WARNING_HELPER
    val deliveryRepository get() = AppDependencies.ROUTE_MAP_SELECTOR_DELEGATE
}
