package app.feature

import provider.FeatureFlags

/**
 * Resolves whether a feature is enabled.
 *
 * Providers are checked in list order: the first one that supports
 * the feature gives its enable state, otherwise the feature's
 * default state is used.
 */
class FeatureChecker(private val providers: List<FeatureFlags>) {

    /**
     * The first supporting provider wins, so list order matters. If the list is empty or no
     * provider matches, feature.isEnabled() is used.
     */
    fun isEnabled(feature: Feature2): Boolean {
        val provider = providers.firstOrNull { it.isAvailable(feature) }
        return provider?.isEnabled(feature) ?: feature.isEnabled()
    }

}
