/*
 * Backs FeatureConfig with Firebase Remote Config. Construction sets a one-hour minimum fetch
 * interval and installs the bundled defaults. Once the defaults are in place, it marks the
 * instance initialized and runs a forced fetch-and-activate, so applyConfig runs even when no new
 * values were activated. refresh reuses that throttled path, while fetchConfig forces a fresh
 * fetch and reports success through a Single.
 */
package app.featureflags2

import app.config.RemoteConfigDefaults
import app.json.JsonParser
import logging.Logger2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import io.reactivex.Single
import io.reactivex.SingleEmitter
import com.google.android.gms.tasks.Task

/**
 * Реализация работы с фичами на основе Firebase
 * */
internal class RemoteConfigFeatures(
    private val remoteConfig: FirebaseRemoteConfig,
    private val jsonConverter: JsonParser
) :
    FeatureConfig() {
    private var initialized = false
    private var fetchTask: Task<Boolean>? = null

    init {
        val configSettings =
            FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600.toLong())
                .build()
        // continueWithTask runs whether or not the settings call succeeded, but onDefaultsApplied
        // runs only if setting the defaults succeeds; otherwise initialized stays false and
        // refresh does nothing.
        remoteConfig.setConfigSettingsAsync(configSettings)
            .continueWithTask { applyDefaults(it) }
            .addOnSuccessListener { onDefaultsApplied(it) }
    }

    /**
     * Первоначальное применение конфига
     */
    private fun fetchAndApply(forceApply: Boolean) {
        // Starts a new fetch only when none is pending, so overlapping calls share one request and
        // the later call's forceApply is dropped.
        if (fetchTask == null || fetchTask!!.isComplete) {
            fetchTask = remoteConfig.fetchAndActivate()
                .addOnSuccessListener { onFetchResult(forceApply, it) }
                .addOnFailureListener { logFetchError(it) }
        }
    }

    private fun onFetchResult(forceApply: Boolean, result: Boolean) {
        // result is true only when fetched values were activated; forceApply lets the first pass
        // apply the defaults anyway.
        if (result || forceApply) applyConfig()
    }

    private fun logFetchError(e: Exception) {
        Logger2.d(e)
    }

    private fun applyDefaults(task: Task<*>): Task<Void?> {
        return remoteConfig.setDefaultsAsync(RemoteConfigDefaults.DEFAULTS)
    }

    private fun onDefaultsApplied(result: Void?) {
        initialized = true
        fetchAndApply(forceApply = true)
    }

    private fun emitFetch(emitter: SingleEmitter<Boolean>) {
        // A zero expiration bypasses the one-hour minimum fetch interval.
        remoteConfig.fetch(0)
            .continueWithTask { activateRemote(it) }
            .addOnCompleteListener { onActivated(emitter, it) }
    }

    private fun activateRemote(task: Task<*>): Task<Boolean?> {
        return remoteConfig.activate()
    }

    private fun onActivated(emitter: SingleEmitter<Boolean>, task: Task<Boolean?>) {
        if (task.isSuccessful) {
            applyConfig()
        }
        // Failures end the Single with false, never with an error.
        emitter.onSuccess(task.isSuccessful)
    }

    /**
     * Обновление конфига после инициализации
     */
    override fun refresh() {
        if (initialized) {
            fetchAndApply(false)
        }
    }

    /**
     * Обновление конфига и таск который возвращает результат
     */
    override fun fetchConfig(): Single<Boolean> {
        // The Single is cold: each subscription starts its own fetch.
        return Single.create { emitter: SingleEmitter<Boolean> ->
            emitFetch(
                emitter
            )
        }
    }

    override fun <T> readList(key: String, clazz: Class<T>): List<T> {
        val json = readString("popular-search-strings")
        return if (json.isNullOrEmpty()) {
            emptyList()
        } else jsonConverter.parseList(json, clazz)
    }

    override fun readLong(key: String, defaultValue: Long): Long {
        return remoteConfig.getLong(key)
    }

    override fun readString(key: String): String {
        return remoteConfig.getString(key)
    }
}
