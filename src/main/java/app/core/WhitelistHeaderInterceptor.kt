/*
 * Adds an X-Whitelist-Header to requests through proceedIfHost with appHost, taking its value from
 * the remote-config string whitelist_header_hash, parsed as JSON keyed by environment name.
 */
package app.core

import app.featureflags2.FeatureConfig
import app.ui.proceedIfHost
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONObject

class WhitelistHeaderInterceptor(
    private val appHost: String,
    private val remoteConfig: FeatureConfig
) : Interceptor {

    /**
     * Only these three API hosts map to an environment key; any other host yields null.
     */
    private fun envForHost(url: HttpUrl): String? = when (url.host) {
        "api.service.example" -> "prod"
        "api.stage.service.example" -> "stage"
        "api.dev.service.example" -> "dev"
        else -> null
    }

    private fun whitelistHeader(chain: Interceptor.Chain): String? {
        val env = envForHost(chain.request().url)
        return remoteConfig.readString("whitelist_header_hash")
            ?.takeIf { it.isNotEmpty() }
            ?.let { JSONObject(it).optJSONObject(env) }
            ?.optString("key")
    }

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceedIfHost(appHost) {
            val request = chain.request()
            val header = whitelistHeader(chain)
            // No config, an empty string, no entry for the environment, or a blank key leaves the
            // request unmodified.
            if (header.isNullOrBlank()) return@proceedIfHost request
            request.newBuilder()
                .header("X-Whitelist-Header", header)
                .build()
        }
}
