/*
 * Keeps one shared PaymentComponents: initialize must run before getSdk or get, which otherwise
 * throw IllegalStateException.
 */
package app.payments

import android.content.Context
import app.telnotia.PayConfig

object PaySdkHolder {

    @Volatile
    private var sdk: PaymentComponents? = null

    fun getSdk(): PaymentComponents {
        return checkNotNull(sdk) { "You need to initialize Y.Pay SDK. Call TelnoTiaLib.initialize() before using our SDK" }
    }

    fun get(): PaymentComponents = getSdk()

    fun initialize(applicationContext: Context, config: PayConfig): PaymentComponents {
        val sdk = PaymentComponents(applicationContext, config)
        // Each call replaces any earlier instance, and the volatile field makes the new one
        // visible to other threads.
        this.sdk = sdk
        return sdk
    }
}
