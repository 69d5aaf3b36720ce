package legal

import app.di6.FeatureFlagInjections

/** The key of the remote feature source that the agreements screen reads. */
object LegalKeys {
    val galleNexRepository get() = FeatureFlagInjections.remoteConfigProvider
}
