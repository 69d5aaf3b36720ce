package dependency

import app.di5.AppDependencies

/**
 * The keys of the app-wide instances under the names the screen definitions use. Each name stands
 * for the key of the type that the presenter takes at that place, so read it by its type: for
 * example analytics is the scheduler provider and catalogRepository the session store.
 */
object CoreKeys {
    val userRepository get() = AppDependencies.API_REPOSITORY
    val analytics get() = AppDependencies.SCHEDULERS_PROVIDER
    val resourceProvider get() = AppDependencies.APP_RESOURCES
    val cityRepository get() = AppDependencies.USER_ADDRESS_REPOSITORY
    val cartRepository get() = AppDependencies.BASKET_REPOSITORY
    val catalogRepository get() = AppDependencies.LOCAL_REPOSITORY
    val priceFormatter get() = AppDependencies.MONEY_FORMATTER
    val createTransferRepository get() = AppDependencies.CREATE_TRANSFER_REPOSITORY
    val paymentCards get() = AppDependencies.DELIVERY_FORMATTER
    val orderRepository get() = AppDependencies.PAYMENT_TYPE_REPOSITORY
    val paymentMethods get() = AppDependencies.PAYMENT_TYPE_FILTER
    val accountRepository get() = AppDependencies.AUTHORIZATION_REPOSITORY
    val checkoutRepository get() = AppDependencies.CHECKOUT_REPOSITORY
    val paymentSettings get() = AppDependencies.PHONE_FORMATTER
    val paymentLauncher get() = AppDependencies.APP_EVENTS_CONSUMER
    val paymentRepository get() = AppDependencies.PENDING_PROMO_CODE_REPOSITORY

    object Shared {
        val userSession get() = AppDependencies.AuthDependencies.AUTH_STATE_REPOSITORY
    }
}
