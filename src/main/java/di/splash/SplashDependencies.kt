/*
 * Holds three qualifier delegates, one for each splash type, and exposes them as NamedInject
 * properties. SplashModuleDefinition registers a factory under each one, and
 * SplashPresenterFactory reads ANALYTICS through get().
 */
package di.splash

import app.di5.NamedInject
import app.di5.NamedInjectDelegate
import app.settings.SettingsPresenter
import app.splash.SplashNavigator
import com.talvovan.app.screens.splash.SplashPresenter

object SplashDependencies {

    private val presenterDelegate = NamedInjectDelegate(SplashPresenter::class)

    private val interactorDelegate = NamedInjectDelegate(SettingsPresenter::class)

    private val viewControllerDelegate = NamedInjectDelegate(SplashNavigator::class)

    val PRESENTER: NamedInject<SplashPresenter> by presenterDelegate

    val ANALYTICS: NamedInject<SettingsPresenter> by interactorDelegate

    val VIEW_CONTROLLER: NamedInject<SplashNavigator> by viewControllerDelegate
}
