/*
 * Koin factory for the ANALYTICS qualifier that returns a new SettingsPresenter on every call and
 * ignores scope and parameters.
 */
package di.splash

import app.settings.SettingsPresenter

object SplashStateFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> SettingsPresenter {

    override fun invoke(factory: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder): SettingsPresenter {
        return SettingsPresenter()
    }
}
