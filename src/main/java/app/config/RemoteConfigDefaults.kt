package app.config

/**
 * Remote config values until the first fetch: the ones FeatureConfig starts with (Yandex maps, 500 m, 30 minutes).
 */
object RemoteConfigDefaults {
    val DEFAULTS: Map<String, Any> = mapOf(
        "maps_provider" to "yandex",
        "feature_trigger_distance_promt" to 500L,
        "feature_distanse_promt_timer" to 30L,
        "popular-search-strings" to "",
        "min_supported_version_android" to ""
    )
}
