// Replacement for the unserved Unleash proxy client (io.getunleash:unleash-android-proxy-sdk): the client settings and
// context. proxyUrl names where the toggles are read from: a settings file (a path or a file: URL) or a proxy.
package io.getunleash

import io.getunleash.polling.PollingMode

class UnleashConfig(val proxyUrl: String, val clientKey: String, val pollingMode: PollingMode?) {
    class Builder {
        private var proxyUrl = ""
        private var clientKey = ""
        private var pollingMode: PollingMode? = null

        fun proxyUrl(url: String) = apply { proxyUrl = url }
        fun clientKey(key: String) = apply { clientKey = key }
        fun pollingMode(mode: PollingMode) = apply { pollingMode = mode }
        fun build() = UnleashConfig(proxyUrl, clientKey, pollingMode)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class UnleashContext(val appName: String?, val environment: String?) {
    class Builder {
        private var appName: String? = null
        private var environment: String? = null

        fun appName(name: String) = apply { appName = name }
        fun environment(name: String) = apply { environment = name }
        fun build() = UnleashContext(appName, environment)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
