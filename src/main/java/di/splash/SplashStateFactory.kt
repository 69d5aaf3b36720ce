package di.splash

import app.settings.SettingsPresenter

object SplashStateFactory : (cz.a_2, zy.a_2) -> SettingsPresenter {

    /**
     * Each call builds a new SettingsPresenter without dependencies.
     */
    override fun invoke(factory: cz.a_2, parameters: zy.a_2): SettingsPresenter {
        return SettingsPresenter()
    }
}
