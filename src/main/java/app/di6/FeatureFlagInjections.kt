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

    val runtimeBehavior: NamedInject<FeatureChecker> by NamedInjectDelegate(
        FeatureChecker::class
    )

    /**
     * localFeatureProvider, releaseFeatureProvider and unleashFeatureProvider all pass
     * FeatureFlags::class, so the class alone does not tell them apart. Keep them as separate
     * properties and do not merge them.
     */
    val localFeatureProvider: NamedInject<FeatureFlags> by NamedInjectDelegate(
        FeatureFlags::class
    )

    val featureFlagDeps: NamedInject<FeatureFlagDeps> by NamedInjectDelegate(
        FeatureFlagDeps::class
    )

    val remoteConfigProvider: NamedInject<FeatureSource> by NamedInjectDelegate(
        FeatureSource::class
    )

    internal val remoteFirebaseConfigProvider: NamedInject<RemoteConfigFeatures> by NamedInjectDelegate(
        RemoteConfigFeatures::class
    )

    internal val remoteUnleashConfigProvider: NamedInject<UnleashFeatures> by NamedInjectDelegate(
        UnleashFeatures::class
    )

    /**
     * Internal, so code outside this module can only reach the FeatureFlags bindings through
     * localFeatureProvider.
     */
    internal val releaseFeatureProvider: NamedInject<FeatureFlags> by NamedInjectDelegate(
        FeatureFlags::class
    )

    internal val unleashFeatureProvider: NamedInject<FeatureFlags> by NamedInjectDelegate(
        FeatureFlags::class
    )

    /**
     * The Unleash client, toggle cache, update listener, storage and Firebase config are internal.
     * Other modules depend on the public providers instead.
     */
    internal val unleashClient: NamedInject<UnleashClient> by NamedInjectDelegate(
        UnleashClient::class
    )

    internal val unleashToggleCache: NamedInject<ObservableToggleCache> by NamedInjectDelegate(
        ObservableToggleCache::class
    )

    internal val unleashUpdateListener: NamedInject<ObservableToggleCache.Listener> by NamedInjectDelegate(
        ObservableToggleCache.Listener::class
    )

    internal val remoteFeatureStorage: NamedInject<FeatureFlagStore> by NamedInjectDelegate(
        FeatureFlagStore::class
    )

    internal val firebaseRemoteConfig: NamedInject<FirebaseRemoteConfig> by NamedInjectDelegate(
        FirebaseRemoteConfig::class
    )

}
