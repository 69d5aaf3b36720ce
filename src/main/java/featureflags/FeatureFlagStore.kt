package featureflags

import flags.FeatureFlags
import android.content.Context
import feature.Feature

class FeatureFlagStore(context: Context) : FeatureFlags {

    private val preferences = context.getSharedPreferences("runtime.featureFlags", Context.MODE_PRIVATE)

    override fun isEnabled(feature: Feature): Boolean {
        // A stored preference overrides the feature's own default, which applies otherwise.
        return preferences.getBoolean(feature.key, feature.isEnabled())
    }

    override fun isAvailable(feature: Feature) = true
}
