/*
 * Backs FeatureConfig with an Unleash client, reading numbers and strings from variant payloads.
 * When the client's cache is an ObservableToggleCache, every cache update marks the context ready,
 * reruns applyConfig and republishes the flag list. refresh pushes a new context only after that
 * first update. fetchConfig instead updates the context itself and, on success, applies and
 * publishes before reporting the result through a Single.
 */
package app.featureflags2

import app.json.JsonParser
import app.toggle.ObservableToggleCache
import java.util.function.BiConsumer
import feature.toggle.ToggleVariantPair
import io.getunleash.UnleashClient
import io.reactivex.Single
import io.reactivex.SingleEmitter

/**
 * Реализация работы с фичами на основе Unleash
 * */
internal class UnleashFeatures
/**
 * Подписываемся на обновление фич
 */(
    private val unleashClient: UnleashClient,
    private val jsonConverter: JsonParser
) : FeatureConfig() {
    // Stays false until the first cache update, so refresh does nothing before then; with a
    // non-observable cache it never becomes true.
    private var contextReady = false


    /**
     * Обновляет контекст и сообщает результат
     */
    private fun updateContext(emitter: SingleEmitter<Boolean>) {
        unleashClient!!
            .updateContext(client.unleashContext)
            .whenComplete(object : BiConsumer<Void?, Throwable?> {
                override fun accept(result: Void?, throwable: Throwable?) {
                    // True only when the context update completed without a throwable; the Single
                    // then receives true, otherwise false, never an error.
                    val token = throwable == null
                    if (token) {
                        applyConfig()
                        notifyFlags()
                    }
                    emitter.onSuccess(token)
                }
            })
    }

    private val client: UnleashClient
        private get() = unleashClient


    /**
     * Обработчик обновления кэша тумблеров
     */
    private fun onToggleCacheUpdated(toggles: Map<String, Any>) {
        contextReady = true
        applyConfig()
        notifyFlags()
    }

    private fun notifyFlags() {
        publishFlags()
    }

    private fun readVariantLong(client: UnleashClient, key: String, defaultValue: Long): Long {
        val payload = client.getVariant(key).payload
        // A variant without a payload falls back to defaultValue; the payload is read as an int
        // before widening to Long.
        return if (payload != null) payload.valueAsInt.toLong() else defaultValue
    }

    private fun readVariantString(client: UnleashClient, key: String): String? {
        val payload = client.getVariant(key).payload
        return payload?.valueAsString
    }

    /**
     * Пишем в сабджект флаги которые мы ищем
     */
    private fun publishFlags() {
        // Only enabled toggles are listed, so the relay may receive an empty list.
        val flags = mutableListOf<ToggleVariantPair>()

        if (unleashClient.isEnabled("maps_provider")) {
            flags.add(
                ToggleVariantPair(
                    "maps_provider",
                    readString("maps_provider")
                )
            )
        }

        if (unleashClient.isEnabled("client-basket-recomposition")) {
            flags.add(
                ToggleVariantPair(
                    "client-basket-recomposition",
                    readString("client-basket-recomposition")
                )
            )
        }

        // The distance and timer entries carry the values cached by applyConfig, so this must run
        // after applyConfig; the timer is published in milliseconds, for example 1800000 rather
        // than 30.
        if (unleashClient.isEnabled("feature_trigger_distance_promt")) {
            flags.add(
                ToggleVariantPair(
                    "feature_trigger_distance_promt",
                    getTriggerDistance().toString()
                )
            )
        }
        if (unleashClient.isEnabled("feature_distanse_promt_timer")) {
            flags.add(
                ToggleVariantPair(
                    "feature_distanse_promt_timer",
                    getPromtTimerValue().toString()
                )
            )
        }
        // Each call replaces the whole list held by the relay.
        flagsSubject.accept(flags)
    }

    /**
     * Пустой обработчик завершения обновления контекста
     */
    internal class UpdateCallback<T, U> : BiConsumer<Void?, Throwable?> {
        override fun accept(result: Void?, throwable: Throwable?) {
            /*no-op*/
        }
    }

    /**
     * Обновляет контекст клиента
     */
    override fun refresh() {
        if (contextReady) {
            // Completion is ignored here; the no-op callback reports nothing back.
            unleashClient!!
                .updateContext(client.unleashContext)
                .whenComplete(UpdateCallback<Any, Any>())
        }
    }

    /** Отложенный метод, выполнится когда получит информацию о фичах
     * с Unleash..**/
    override fun fetchConfig(): Single<Boolean> {
        // Cold Single: each subscription triggers its own context update.
        return Single.create { emitter: SingleEmitter<Boolean> ->
            updateContext(
                emitter
            )
        }
    }

    override fun <T> readList(key: String, clazz: Class<T>): List<T> {
        val json = readString("popular-search-strings")
        // A missing or empty payload yields an empty list instead of being parsed.
        return if (json.isNullOrEmpty()) {
            emptyList()
        } else jsonConverter.parseList(json, clazz)
    }

    override fun readLong(key: String, defaultValue: Long): Long {
        return readVariantLong(unleashClient, key, defaultValue)
    }

    override fun readString(key: String): String? {
        return readVariantString(unleashClient, key)
    }

    init {
        val cache = unleashClient.cache
        // Without an ObservableToggleCache no listener is registered, and values are applied only
        // through fetchConfig.
        if (cache is ObservableToggleCache) {
            cache.addListener { onToggleCacheUpdated(it) }
        }
    }
}
