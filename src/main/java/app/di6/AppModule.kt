/*
 * Builds one Koin module, created eagerly at start, that wires feature-flag lookups. A
 * FeatureChecker merges the Unleash-backed toggle service with a second store, and that checker
 * then decides which remote config implementation is used. The Unleash client and the
 * remote-update listener share one storage singleton, which the toggle service also reads. All
 * bindings go through the singleton helper at the end.
 */
package app.di6

import app.di5.AppDependencies
import app.di5.DependencyKey
import app.feature.FeatureChecker
import app.feature.FeatureFlag
import app.feature.FeatureFlagSettings
import app.featureflags.FeatureFlagStore
import app.featureflags2.RemoteConfigFeatures
import app.featureflags2.UnleashFeatures
import app.toggle.ObservableToggleCache
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import feature.toggles.FeatureToggleService
import feature.toggles.RemoteTogglesListener
import io.getunleash.UnleashClient
import io.getunleash.UnleashConfig
import io.getunleash.UnleashContext
import io.getunleash.polling.PollingModes
import android.content.Context
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Fixed getter; its value becomes the environment in the Unleash context built below.
 */
val environmentName: String
    get() = "production"

val module = module(createdAtStart = true) {
    val injections = FeatureFlagInjections
    // Resolving this checker first builds the Unleash toggle service, and with it the client,
    // cache and listener. USE_LOCAL_PROVIDER then picks the second provider, and only that one is
    // resolved.
    singleton(injections.runtimeBehavior) {
        FeatureChecker(
            listOf(
                injections.unleashFeatureProvider.resolve(),
                if (FeatureFlagSettings.USE_LOCAL_PROVIDER) injections.localFeatureProvider.resolve()
                else injections.releaseFeatureProvider.resolve()
            )
        )
    }
    singleton(injections.localFeatureProvider) { featureflags.FeatureFlagStore(get<Context>()) }

    singleton(injections.releaseFeatureProvider) { featureflags.EnumFeatureFlagStore() }
    // This choice is made once, when the singleton is first created. Because it depends on
    // runtimeBehavior, a later change to FIREBASE_REMOTE_CONFIG does not switch the provider.
    singleton(injections.remoteConfigProvider) {
        if (injections.runtimeBehavior.resolve().isEnabled(FeatureFlag.FIREBASE_REMOTE_CONFIG)) {
            injections.remoteFirebaseConfigProvider.resolve()
        } else {
            injections.remoteUnleashConfigProvider.resolve()
        }
    }
    singleton(injections.remoteFirebaseConfigProvider) {
        RemoteConfigFeatures(injections.firebaseRemoteConfig.resolve(), AppDependencies.JSON_CONVERTER.resolve())
    }
    singleton(injections.remoteUnleashConfigProvider) {
        UnleashFeatures(injections.unleashClient.resolve(), AppDependencies.JSON_CONVERTER.resolve())
    }
    singleton(injections.unleashFeatureProvider) {
        FeatureToggleService(
            injections.unleashClient.resolve(),
            injections.remoteFeatureStorage.resolve()
        )
    }
    // The listener is attached to the cache before the client is built. This way, toggle data that
    // the client writes to that cache reaches RemoteTogglesListener.
    singleton(injections.unleashClient) {
        val featureFlagDeps = injections.featureFlagDeps.resolve()
        val context = UnleashContext.newBuilder()
            .appName("android")
            .environment(environmentName)
            .build()
        val config = UnleashConfig.newBuilder()
            .proxyUrl(featureFlagDeps.proxyUrl())
            .clientKey(featureFlagDeps.clientKey())
            .pollingMode(PollingModes.autoPoll(60))
            .build()
        val toggleCache = injections.unleashToggleCache.resolve()
        toggleCache.addListener(injections.unleashUpdateListener.resolve())
        UnleashClient.newBuilder()
            .unleashConfig(config)
            .unleashContext(context)
            .cache(toggleCache)
            .build()
    }
    singleton(injections.firebaseRemoteConfig) { FirebaseRemoteConfig.getInstance() }
    singleton(injections.unleashToggleCache) { ObservableToggleCache() }
    singleton(injections.unleashUpdateListener) {
        RemoteTogglesListener(injections.remoteFeatureStorage.resolve())
    }
    // This single instance is shared by RemoteTogglesListener and FeatureToggleService.
    singleton(injections.remoteFeatureStorage) {
        FeatureFlagStore(get<Context>())
    }
}

// Registers a singleton under the key and also binds it to the key's type when that type is an interface.
private inline fun <reified T : Any> Module.singleton(key: DependencyKey<T>, noinline definition: Definition<T>) {
    val koinDefinition = single(key, definition = definition)
    // Concrete class types are registered only under the key.
    if (key.type.java.isInterface) {
        koinDefinition.bind(key.type)
    }
}
