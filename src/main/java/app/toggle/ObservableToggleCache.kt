/*
 * Wraps a toggle cache, in-memory by default. Reads pass straight through, and every registered
 * listener is notified after each write.
 */
package app.toggle

import io.getunleash.cache.InMemoryToggleCache
import io.getunleash.cache.ToggleCache
import io.getunleash.data.Toggle

class ObservableToggleCache(private val delegate: ToggleCache = InMemoryToggleCache()) : ToggleCache {

    private val listeners = mutableListOf<Listener>()

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    override fun read(key: String): Map<String, Toggle> {
        return delegate.read(key)
    }

    /**
     * Listeners run in registration order, only after the delegate has stored the value, and they
     * receive the map but not the key.
     */
    override fun write(key: String, value: Map<String, Toggle>) {
        delegate.write(key, value)
        listeners.forEach { it.onWrite(value) }
    }

    fun interface Listener {
        fun onWrite(value: Map<String, Toggle>)
    }

}
