package app.environment

import android.content.Context
import app.auth.Environment2 as GPayEnvironment
import okhttp3.HttpUrl.Companion.toHttpUrl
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

    /** The server's base URL: the setting [SERVER] when set (e.g. http://127.0.0.1:8080), else https:// and [url]. */
    val baseUrl: String
        get() = System.getProperty(SERVER) ?: "https://$url"

    /** The host of [baseUrl]; interceptors add the app's headers only to requests to this host. */
    val host: String
        get() = baseUrl.toHttpUrl().host

    /**
     * Always builds the PrivateStore-backed config, so every caller gets PROD settings; the
     * context passed here is not kept.
     */
    companion object Factory {
        /** The system property that points the app at a server on this machine (stubs/server), e.g. http://127.0.0.1:8080. */
        const val SERVER = "talvovan.server"

        fun create(context: Context, privateStore: PrivateStore): EnvironmentConfig {
            return PrivateStoreEnvironmentConfig(context, privateStore)
        }
    }

}
