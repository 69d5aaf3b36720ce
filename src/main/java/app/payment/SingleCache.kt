/*
 * Caches the results of Single sources in memory by string key, so each key is loaded once and
 * later calls get the stored value.
 */
package app.payment

import app.scheduler.SchedulerProvider
import io.reactivex.Single
import io.reactivex.functions.BiFunction

class SingleCache constructor(
    private val schedulers: SchedulerProvider
) {

    private val cache: HashMap<String, Any?> = hashMapOf()

    fun clear() {
        cache.clear()
    }

    fun remove(key: String) {
        cache.remove(key)
    }

    // Loaded values are stored on the UI scheduler and served from the cache afterwards
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getOrCache(key: String, singleSource: Single<T>): Single<T> {
        val value = cache[key]
        // A key is treated as missing only while no value is stored, so each subscription before
        // the first success runs the source again.
        return if (value == null) {
            // The key travels with the result to the success step, which stores it under that key.
            singleSource
                .zipWith(Single.just(key), BiFunction<T, String, Pair<T, String>> { result, cacheKey -> Pair(result, cacheKey) })
                .observeOn(schedulers.uiScheduler())
                .doOnSuccess { storeCacheEntry(it) }
                .map { pairFirst(it) }
        } else {
            // The cast is unchecked, so callers must use one result type for each key.
            Single.just(value as T)
        }
    }

    private fun storeCacheEntry(pair: Pair<Any?, String>) {
        cache[pair.second] = pair.first
    }

    private fun <T> pairFirst(pair: Pair<T, String>): T {
        return pair.first
    }
}
