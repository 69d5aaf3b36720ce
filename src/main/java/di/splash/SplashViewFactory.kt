/*
 * Creates the SplashNavigator for the VIEW_CONTROLLER factory. The caller must pass the
 * SplashActivity as the first parameter, and the configurator's isValid flag chooses direct or
 * animated navigation.
 */
package di.splash

import app.splash.AnimatedSplashNavigator
import app.splash.DirectSplashNavigator
import app.splash.SplashNavigator
import com.talvovan.app.screens.splash.SplashActivity
import di3.ConfiguratorHolder

object SplashViewFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> SplashNavigator {

    override fun invoke(factory: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): SplashNavigator {
        val activity: SplashActivity = params.elementAt(0, SplashActivity::class)
        // The configurator is read again on each creation.
        return if (ConfiguratorHolder.configurator.get().isValid) {
            DirectSplashNavigator(activity)
        } else {
            AnimatedSplashNavigator(activity)
        }
    }
}
