/*
 * Feature flags backed by private SharedPreferences, with every feature reported as available.
 */
package featureflags

import provider.FeatureFlags
import android.content.Context
import app.feature.Feature2

class FeatureFlagStore(context: Context) : FeatureFlags {

    private val preferences = context.getSharedPreferences("runtime.featureFlags", Context.MODE_PRIVATE)

    override fun isEnabled(feature: Feature2): Boolean {
        // A boolean stored under feature.key wins; if none is stored, the feature's own
        // isEnabled() value is returned.
        return preferences.getBoolean(feature.key, feature.isEnabled())
    }

    override fun isAvailable(feature: Feature2) = true
}
