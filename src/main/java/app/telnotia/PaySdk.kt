package app.telnotia

import android.content.Context
import app.payments.PaySdkHolder

/** The pay SDK's entry point: the host initialises it once with its [PayConfig]. */
class PaySdk private constructor(val config: PayConfig) {

    fun config(): PayConfig = config

    companion object {
        @Volatile
        private var sdk: PaySdk? = null

        fun initialize(context: Context, config: PayConfig): PaySdk {
            PaySdkHolder.initialize(context.applicationContext, config)
            return PaySdk(config).also { sdk = it }
        }

        fun getInstance(): PaySdk =
            checkNotNull(sdk) { "You need to initialize Y.Pay SDK. Call PaySdk.initialize() before using our SDK" }

        fun instance(): PaySdk = getInstance()
    }
}
