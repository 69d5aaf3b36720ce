/*
 * Builds the Koin module by running SplashModuleDefinition against it.
 */
package di.splash

val module: org.koin.core.module.Module = org.koin.dsl.module(false, SplashModuleDefinition)
