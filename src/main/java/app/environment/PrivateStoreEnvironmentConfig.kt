/*
 * Production configuration: the environment is fixed to PROD, so the derived settings come from
 * the PROD mappings, while keys, secrets and tokens are fetched from privateStore on each property
 * read.
 */
package app.environment

import android.content.Context
import ru.talvovan.privatestore.PrivateStore

internal class PrivateStoreEnvironmentConfig(context: Context, private val privateStore: PrivateStore) : AbstractEnvironmentConfig() {

    override val environment = Environment2.PROD

    override val apiKey: String
        get() = privateStore.apiKey()

    override val clientSecret: String
        get() = privateStore.clientSecret()

    override val merchantId: String
        get() = privateStore.merchantId()

    override val privateToken: String
        get() = privateStore.privateToken()

    /**
     * Ignores context and always reports payment as unavailable.
     */
    override fun isPayAvailable(context: Context): Boolean = false


    override val secretSalt: String
        get() = privateStore.secretSalt()

    override val privateKey: String
        get() = privateStore.privateKey()
}
