/*
 * Gives fixed feature-flag answers: each FeatureFlag constant maps to a hard-coded boolean, and
 * every feature is reported as available.
 */
package featureflags

import provider.FeatureFlags
import app.feature.Feature2
import app.feature.FeatureFlag

class EnumFeatureFlagStore : FeatureFlags {

    override fun isEnabled(feature: Feature2): Boolean {
        // Any Feature2 that is not a FeatureFlag returns false at once. The when over the enum is
        // exhaustive, so adding a constant without a case fails to compile.
        return when (feature as? FeatureFlag ?: return false) {
            FeatureFlag.NIGHT_THEME -> false
            FeatureFlag.PLACE_LIST_FILTER -> false
            FeatureFlag.TAKEAWAY -> true
            FeatureFlag.TOAST_ANALYTICS -> false
            FeatureFlag.CLEVER_TAP -> true
            FeatureFlag.FIREBASE_REMOTE_CONFIG -> false
            FeatureFlag.FAVORITES -> true
            FeatureFlag.MULTI_BASKET -> false
        }
    }

    override fun isAvailable(feature: Feature2) = true
}
