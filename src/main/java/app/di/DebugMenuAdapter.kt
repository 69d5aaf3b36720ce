package app.di

import app.di6.FeatureFlagDeps
import app.environment.EnvironmentConfig

/**
 * What the feature flag module takes from the app: the toggle proxy of the configured server and
 * the app's key for it.
 */
class DebugMenuAdapter(
    private val environmentConfig: EnvironmentConfig,
) : FeatureFlagDeps {

    override fun proxyUrl(): String = "${environmentConfig.baseUrl}/proxy"

    override fun clientKey(): String = environmentConfig.apiKey
}
