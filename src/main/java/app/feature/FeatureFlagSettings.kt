package app.feature

/**
 * How the feature checker is put together.
 */
object FeatureFlagSettings {
    /**
     * The runtime overrides (SharedPreferences "runtime.featureFlags") stand after the remote toggles
     * instead of the release defaults when the setting "talvovan.feature.local" is "true".
     */
    val USE_LOCAL_PROVIDER: Boolean
        get() = System.getProperty("talvovan.feature.local").toBoolean()
}
