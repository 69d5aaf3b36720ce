package app.featureflags2

import app.maps.MapProvider
import feature.toggle.ToggleVariantPair
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Источник фич со специальными типизированными методами
 * */
interface FeatureSource {

    /**
     * True unless the last applied maps_provider value is exactly "google"; false until a config
     * has been applied.
     */
    fun isYandexMaps(): Boolean

    /**
     * Следим за изменением флага maps_provider
     * в ответ приходит MapProvider
     */
    fun getMapsProviderObservable(): Observable<MapProvider>

    /**
     * Дистанция срабатывания подсказки (feature_trigger_distance_promt)
     */
    fun getTriggerDistance(): Int

    /**
     * Значение таймера подсказки в миллисекундах (feature_distanse_promt_timer)
     */
    fun getPromtTimerValue(): Long

    /**
     * Обновляет фичи
     */
    fun refresh()

    /**
     * Обновляет фичи и возравщает результат(true если успешно)
     */
    fun fetchConfig(): Single<Boolean>

    /**
     * Список установленых фич
     */
    fun getFlagsObservable(): Observable<List<ToggleVariantPair>>
}
