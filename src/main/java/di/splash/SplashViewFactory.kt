package di.splash

import app.splash.AnimatedSplashNavigator
import app.splash.DirectSplashNavigator
import app.splash.SplashNavigator
import com.talvovan.app.screens.splash.SplashActivity
import di3.ConfiguratorHolder

object SplashViewFactory : (cz.a_2, zy.a_2) -> SplashNavigator {

    override fun invoke(factory: cz.a_2, params: zy.a_2): SplashNavigator {
        // The caller must pass the SplashActivity as parameter 0.
        val activity: SplashActivity = params.a(0, SplashActivity::class)
        // A valid configurator skips the animated splash.
        return if (ConfiguratorHolder.configurator.inject().isValid()) {
            DirectSplashNavigator(activity)
        } else {
            AnimatedSplashNavigator(activity)
        }
    }
}
