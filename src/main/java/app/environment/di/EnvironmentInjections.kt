/*
 * Typed injection key for resolving the EnvironmentConfig instance through NamedInject.
 */
package app.environment.di

import app.di5.NamedInject
import app.di5.NamedInjectDelegate
import app.environment.EnvironmentConfig

object EnvironmentInjections {
    val ENVIRONMENT_CONFIG: NamedInject<EnvironmentConfig> by NamedInjectDelegate(EnvironmentConfig::class)
}
