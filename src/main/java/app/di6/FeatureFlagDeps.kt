package app.di6

/**
 * What the feature flag module takes from the app: the address and client key of the toggle proxy.
 */
interface FeatureFlagDeps {
    fun proxyUrl(): String

    fun clientKey(): String
}
