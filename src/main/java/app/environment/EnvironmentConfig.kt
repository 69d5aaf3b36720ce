package app.environment

import android.content.Context
import gpay.GPayEnvironment
import ru.talvovan.privatestore.PrivateStore

interface EnvironmentConfig {
    val url: String
    val apiKey: String
    val clientSecret: String
    val merchantId: String
    val privateToken: String
    fun isPayAvailable(context: Context): Boolean
    val cleverTapAccountId: String
    val cleverTapToken: String
    val secretSalt: String
    val gPayEnvironment: GPayEnvironment
    val privateKey: String
    val isGradleDebugMode: Boolean

    /**
     * Always builds the PrivateStore-backed config, so every caller gets PROD settings; the
     * context passed here is not kept.
     */
    companion object Factory {
        fun create(context: Context, privateStore: PrivateStore): EnvironmentConfig {
            return PrivateStoreEnvironmentConfig(context, privateStore)
        }
    }

}
