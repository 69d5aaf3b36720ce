/*
 * Turns raw values from a subclass's readString, readLong and readList into typed feature
 * settings, and exposes them through the FeatureSource getters and relays. Subclasses fetch their
 * data and then call applyConfig, which rereads every key and overwrites the cached fields. Until
 * that first call, the getters return the field defaults and the map-provider relay holds no
 * value. Filling the flags relay is left to subclasses.
 */
package app.featureflags2

import app.maps.MapProvider
import feature.toggle.ToggleVariantPair
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import ru.pridanor.core.data.model.requests.PopularSearch

/**
 * База по работе с фичами (первоначальная инициализация, обновление)
 * По созданию создает объект конфига, но изначально не выставляет значение конфига!
 * Выставить конфиг можно через applyConfig()
 *
 *Здесь по прочитанным значениям фич, выставляем настройки провайдера.
 * */
@Suppress("UNCHECKED_CAST")
abstract class FeatureConfig : FeatureSource {
    /**
     * BehaviorRelay replays its latest provider to each new subscriber and never emits an error or
     * completion.
     */
    private var mapsProviderSubject = BehaviorRelay.create<MapProvider>()
    internal var flagsSubject =
        BehaviorRelay.create<List<ToggleVariantPair>>()

    abstract fun <T> readList(key: String, clazz: Class<T>): List<T>
    abstract fun readLong(key: String, defaultValue: Long): Long
    abstract fun readString(key: String): String?
    private var yandexMaps: Boolean = false
    private var triggerDistance: Int = 500
    private var promptTimerMillis: Long = 1800000
    var minSupportedVersion: String = ""
        private set
    var peopularSearches: List<PopularSearch> = emptyList()
        private set


    override fun getMapsProviderObservable(): Observable<MapProvider> {
        return mapsProviderSubject
    }


    override fun getFlagsObservable(): Observable<List<ToggleVariantPair>> {
        return flagsSubject
    }


    /** Возвращает значение таймера подсказки в миллисекундах **/
    override fun getPromtTimerValue(): Long {
        return promptTimerMillis
    }

    /**
     * Применение конфига, с последующим "разжевыванием" информации из него
     */
    protected fun applyConfig() {
        val mapsProvider = readString("maps_provider")

        // Any value other than exactly google, including null, selects Yandex.
        if (mapsProvider == "google") {
            yandexMaps = false
            mapsProviderSubject.accept(MapProvider.GOOGLE)
        } else {
            yandexMaps = true
            mapsProviderSubject.accept(MapProvider.YANDEX)
        }
        triggerDistance = readLong("feature_trigger_distance_promt", triggerDistance.toLong()).toInt()
        // The remote value is in minutes: the current value, initially 1800000 ms, goes out as a
        // default of 30, and a read value of 30 comes back as 1800000 ms.
        promptTimerMillis = readLong("feature_distanse_promt_timer", promptTimerMillis / 60 / 1000) * 60 * 1000
        peopularSearches = readList("popular-search-strings", PopularSearch::class.java)
        // A missing value keeps the previous version string.
        minSupportedVersion = readString("min_supported_version_android") ?: minSupportedVersion
    }


    override fun isYandexMaps(): Boolean {
        return yandexMaps
    }

    override fun getTriggerDistance(): Int {
        return triggerDistance
    }
}
