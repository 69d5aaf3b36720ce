/*
 * Copies the remote toggle state of each listed feature into the flag store whenever the toggle
 * cache writes a new map.
 */
package feature.toggles

import app.feature.FeatureFlag
import app.featureflags.FeatureFlagStore
import app.toggle.ObservableToggleCache
import io.getunleash.data.Toggle

internal class RemoteTogglesListener(
    private val remoteFeatureStorage: FeatureFlagStore,
) : ObservableToggleCache.Listener {

    private val alwaysEnabledFeatures: List<FeatureFlag> = listOf(
        FeatureFlag.MULTI_BASKET,
    )

    /**
     * A feature missing from the written map is stored as disabled, e.g. no MULTI_BASKET key
     * stores false.
     */
    override fun onWrite(value: Map<String, Toggle>) {
        alwaysEnabledFeatures
            .map { it to value[it.key] }
            .map { (feature, toggle) ->
                feature to (toggle?.enabled ?: false)
            }
            .forEach { (feature, enabled) ->
                remoteFeatureStorage.setEnabled(feature, enabled)
            }
    }
}
