/*
 * Singleton whose FACADE property is supplied by a NamedInjectDelegate keyed on EnvironmentConfig.
 */
package koin

import app.environment.EnvironmentConfig
import app.di5.KoinGetQualifier
import app.di5.NamedInjectDelegate

object KoinFacadeHolder {

    val FACADE: KoinGetQualifier<EnvironmentConfig> by NamedInjectDelegate(EnvironmentConfig::class)
}
