/*
 * Single entry point for the pay SDK. initialize hands the config to PaySdkHolder and stores the
 * instance in a static field, and getInstance returns that instance or throws if initialize was
 * never called. storeFactory builds a PaymentStore from the holder's shared components, a fixed
 * set of screens and two factories that create, for each token, a repository and a card-binding
 * client.
 */
package app.telnotia

import android.content.Context
import android.net.Uri
import app.pay.navigation.AppScreens
import app.pay.navigation.CommandQueue
import app.payments.PaySdkHolder
import app.support3.MainThreadExecutor
import pay.cardbinding.CardBindingClient
import pay.ui.AuthorizationFragment
import store.PayScreens
import store.PaymentStore

/** The pay SDK's entry point: the host initialises it once with its [PayConfig]. */
class PaySdk private constructor(val config: PayConfig) {

    /**
     * Returns the same value as the config property.
     */
    fun config(): PayConfig = config

    /** Builds the pay sheet's store around its router, talking to the configured pay backend. */
    fun storeFactory(): StoreFactory = StoreFactory { router ->
        val components = PaySdkHolder.get()
        // One main-thread executor is shared by the store and by every repository created from
        // this factory.
        val runner = MainThreadExecutor()
        // The two lambdas run only when the store supplies a token, and they use this instance's
        // environment, merchant and test flag.
        PaymentStore(
            router, components.state, Screens, runner,
            { token -> TelnoTiaRepository.create(token, components.networkConfig, config.environment, config.merchant, runner) },
            { token, uid ->
                CardBindingClient.create(token, uid, components.context.resources, components.networkConfig, config.isTestEnvironment)
            }
        )
    }

    fun interface StoreFactory {
        fun create(router: CommandQueue): PaymentStore
    }

    private object Screens : PayScreens {
        override val signIn = AppScreens.StartOptionsScreen(AuthorizationFragment.StartOptions.AUTHORIZATION)
        override val payment = AppScreens.PaymentScreen
        /**
         * Opens the given URI as a screen.
         */
        override fun threeDs(uri: Uri) = AppScreens.UriScreen(uri)
    }

    companion object {
        /**
         * Volatile makes an instance set on one thread visible on others. A later initialize call
         * replaces the stored instance.
         */
        @Volatile
        private var sdk: PaySdk? = null

        fun initialize(context: Context, config: PayConfig): PaySdk {
            // Only the application context is passed on, so the holder never keeps an activity
            // alive.
            PaySdkHolder.initialize(context.applicationContext, config)
            return PaySdk(config).also { sdk = it }
        }

        /**
         * checkNotNull throws IllegalStateException with this message when initialize has not run.
         */
        fun getInstance(): PaySdk =
            checkNotNull(sdk) { "You need to initialize Y.Pay SDK. Call PaySdk.initialize() before using our SDK" }

        fun instance(): PaySdk = getInstance()
    }
}
