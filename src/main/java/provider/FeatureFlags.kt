package provider

import app.feature.Feature2

/**
 * A source of feature states. FeatureChecker asks the first source that has the feature available.
 */
interface FeatureFlags {
    fun isEnabled(feature: Feature2): Boolean

    fun isAvailable(feature: Feature2): Boolean
}
