// Replacement for the unserved Unleash proxy client (io.getunleash:unleash-android-proxy-sdk): the client. It reads the
// toggles in the proxy's JSON form ({"toggles": [{"name", "enabled", "variant": {"name", "enabled",
// "payload": {"type", "value"}}}]}) from the settings file or URL given as proxyUrl in its config, when built
// and on each context update, and keeps them in its cache.
package io.getunleash

import io.getunleash.cache.InMemoryToggleCache
import io.getunleash.cache.ToggleCache
import io.getunleash.data.Payload
import io.getunleash.data.Toggle
import io.getunleash.data.Variant
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CompletableFuture
import org.json.JSONObject

class UnleashClient(
    private val config: UnleashConfig,
    var unleashContext: UnleashContext,
    val cache: ToggleCache
) {
    init {
        runCatching { refresh() }
    }

    fun isEnabled(toggleName: String): Boolean = toggles()[toggleName]?.enabled ?: false

    fun getVariant(toggleName: String): Variant = toggles()[toggleName]?.variant ?: Variant("disabled")

    fun updateContext(context: UnleashContext): CompletableFuture<Void> {
        unleashContext = context
        return CompletableFuture.runAsync { refresh() }
    }

    private fun toggles() = cache.read(CACHE_KEY)

    /**
     * No context is sent, so every context reads the same toggles, unlike the proxy client, which
     * passes the context's fields to the proxy as query parameters.
     */
    private fun refresh() {
        val url = config.proxyUrl
        val text = if (url.contains("://")) {
            val connection = URL(url).openConnection()
            if (connection is HttpURLConnection) connection.setRequestProperty("Authorization", config.clientKey)
            connection.getInputStream().bufferedReader().use { it.readText() }
        } else {
            File(url).readText()
        }
        val array = JSONObject(text).getJSONArray("toggles")
        val toggles = (0 until array.length()).map { array.getJSONObject(it) }.associate { json ->
            val variant = json.optJSONObject("variant")
            val payload = variant?.optJSONObject("payload")
            json.getString("name") to Toggle(
                json.getString("name"),
                json.optBoolean("enabled"),
                Variant(
                    variant?.optString("name", "disabled") ?: "disabled",
                    variant?.optBoolean("enabled") ?: false,
                    payload?.let { Payload(it.optString("type", "string"), it.optString("value")) }
                )
            )
        }
        cache.write(CACHE_KEY, toggles)
    }

    class Builder {
        private var config: UnleashConfig? = null
        private var context: UnleashContext? = null
        private var cache: ToggleCache? = null

        fun unleashConfig(config: UnleashConfig) = apply { this.config = config }
        fun unleashContext(context: UnleashContext) = apply { this.context = context }
        fun cache(cache: ToggleCache) = apply { this.cache = cache }
        fun build() = UnleashClient(
            requireNotNull(config) { "unleashConfig is required" },
            context ?: UnleashContext(null, null),
            cache ?: InMemoryToggleCache()
        )
    }

    companion object {
        private const val CACHE_KEY = "toggles"

        @JvmStatic
        fun newBuilder() = Builder()
    }
}
