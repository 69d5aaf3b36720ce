package app.di6

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.di5.NamedInject
import app.di5.NamedInjectDelegate
import io.getunleash.UnleashClient
import provider.FeatureFlags
import app.featureflags2.FeatureSource
import app.featureflags2.RemoteConfigFeatures
import app.featureflags2.UnleashFeatures
import app.feature.FeatureChecker
import app.featureflags.FeatureFlagStore
import app.toggle.ObservableToggleCache

// Qualifiers for the feature flag module's dependencies, each keyed by its class.
object FeatureFlagInjections {

    val RUNTIME_BEHAVIOR: NamedInject<FeatureChecker> by NamedInjectDelegate(
        kClass = FeatureChecker::class
    )

    /**
     * LOCAL_FEATURE_PROVIDER, RELEASE_FEATURE_PROVIDER and UNLEASH_FEATURE_PROVIDER all pass
     * FeatureFlags::class, so kClass alone does not tell them apart. Keep them as separate
     * properties and do not merge them.
     */
    val LOCAL_FEATURE_PROVIDER: NamedInject<FeatureFlags> by NamedInjectDelegate(
        kClass = FeatureFlags::class
    )

    val FEATURE_FLAG_DEPS: NamedInject<FeatureFlagDeps> by NamedInjectDelegate(
        kClass = FeatureFlagDeps::class
    )

    val REMOTE_CONFIG_PROVIDER: NamedInject<FeatureSource> by NamedInjectDelegate(
        kClass = FeatureSource::class
    )

    val REMOTE_FIREBASE_CONFIG_PROVIDER: NamedInject<RemoteConfigFeatures> by NamedInjectDelegate(
        kClass = RemoteConfigFeatures::class
    )

    val REMOTE_UNLEASH_CONFIG_PROVIDER: NamedInject<UnleashFeatures> by NamedInjectDelegate(
        kClass = UnleashFeatures::class
    )

    /**
     * Internal, so code outside this module can only reach the FeatureFlags bindings through
     * LOCAL_FEATURE_PROVIDER.
     */
    internal val RELEASE_FEATURE_PROVIDER: NamedInject<FeatureFlags> by NamedInjectDelegate(
        kClass = FeatureFlags::class
    )

    internal val UNLEASH_FEATURE_PROVIDER: NamedInject<FeatureFlags> by NamedInjectDelegate(
        kClass = FeatureFlags::class
    )

    /**
     * The Unleash client, toggle cache, update listener, storage and Firebase config are internal.
     * Other modules depend on the public providers instead.
     */
    internal val UNLEASH_CLIENT: NamedInject<UnleashClient> by NamedInjectDelegate(
        kClass = UnleashClient::class
    )

    internal val UNLEASH_TOGGLE_CACHE: NamedInject<ObservableToggleCache> by NamedInjectDelegate(
        kClass = ObservableToggleCache::class
    )

    internal val UNLEASH_UPDATE_LISTENER: NamedInject<ObservableToggleCache.Listener> by NamedInjectDelegate(
        kClass = ObservableToggleCache.Listener::class
    )

    internal val REMOTE_FEATURE_STORAGE: NamedInject<FeatureFlagStore> by NamedInjectDelegate(
        kClass = FeatureFlagStore::class
    )

    internal val FIREBASE_REMOTE_CONFIG: NamedInject<FirebaseRemoteConfig> by NamedInjectDelegate(
        kClass = FirebaseRemoteConfig::class
    )

}
