/*
 * Pairs a feature name with its variant name, which may be absent.
 */
package feature.toggle

data class ToggleVariantPair(
    val featureName: String,
    val variantName: String?
)
