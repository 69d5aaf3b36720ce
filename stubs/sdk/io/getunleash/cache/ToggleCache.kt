// Replacement for the unserved Unleash proxy client (io.getunleash:unleash-android-proxy-sdk): where the client keeps
// the toggles it has read.
package io.getunleash.cache

import io.getunleash.data.Toggle

interface ToggleCache {
    fun read(key: String): Map<String, Toggle>
    fun write(key: String, value: Map<String, Toggle>)
}

class InMemoryToggleCache : ToggleCache {
    private val values = mutableMapOf<String, Map<String, Toggle>>()

    @Synchronized
    override fun read(key: String): Map<String, Toggle> = values[key] ?: emptyMap()

    @Synchronized
    override fun write(key: String, value: Map<String, Toggle>) {
        values[key] = value
    }
}
