/*
 * Answers feature-flag queries from the Unleash client, falling back to the stored remote value
 * when the client reports a feature off.
 */
package feature.toggles

import app.feature.Feature2
import app.feature.FeatureFlag
import provider.FeatureFlags
import app.featureflags.FeatureFlagStore
import io.getunleash.UnleashClient

internal class FeatureToggleService(
    private val client: UnleashClient,
    private val remoteFeatureStorage: FeatureFlagStore,
) : FeatureFlags {

    private val alwaysEnabledFeatures: List<FeatureFlag> = listOf(
        FeatureFlag.MULTI_BASKET,
    )

    override fun isEnabled(feature: Feature2): Boolean {
        // Example: client false but stored true gives true; only both false gives false.
        val enabled = client.isEnabled(feature.key)
        return if (enabled) {
            true
        } else {
            remoteFeatureStorage.isEnabled(feature)
        }
    }

    override fun isAvailable(feature: Feature2): Boolean = alwaysEnabledFeatures.contains(feature)
}
