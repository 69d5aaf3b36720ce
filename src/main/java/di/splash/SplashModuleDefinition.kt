package di.splash

import app.settings.SettingsPresenter
import app.splash.SplashNavigator
import com.talvovan.app.screens.splash.SplashPresenter

/**
 * Registers three definitions, all in the root scope with the same Factory kind, each keyed by its
 * SplashDependencies qualifier.
 */
object SplashModuleDefinition : (yy.a_2) -> Unit {

    override fun invoke(module: yy.a_2) {
        val dependencies = SplashDependencies
        val rootScope = bz.d_2.e
        val kind = vy.d_2.Factory

        // Each block repeats the same order: build, add to the module, wrap, then bind the
        // qualifier type if it is an interface.
        val presenterQualifier = dependencies.PRESENTER
        val presenterFactory = wy.a_2(
            vy.a_2(
                rootScope.a(),
                SplashPresenter::class,
                presenterQualifier,
                SplashPresenterFactory,
                kind,
                emptyList()
            )
        )
        module.f(presenterFactory)
        val presenterDefinition = gu.n_2(module, presenterFactory)
        // An interface qualifier type is additionally bound to the definition
        if (presenterQualifier.type.java.isInterface) {
            ez.a_2.a(presenterDefinition, presenterQualifier.type)
        }

        // SettingsPresenter is registered under the ANALYTICS key and built by SplashStateFactory.
        val interactorQualifier = dependencies.ANALYTICS
        val interactorFactory = wy.a_2(
            vy.a_2(
                rootScope.a(),
                SettingsPresenter::class,
                interactorQualifier,
                SplashStateFactory,
                kind,
                emptyList()
            )
        )
        module.f(interactorFactory)
        val interactorDefinition = gu.n_2(module, interactorFactory)
        if (interactorQualifier.type.java.isInterface) {
            ez.a_2.a(interactorDefinition, interactorQualifier.type)
        }

        // Resolving this binding needs a SplashActivity passed as a parameter, as read in
        // SplashViewFactory.
        val viewControllerQualifier = dependencies.VIEW_CONTROLLER
        val viewControllerFactory = wy.a_2(
            vy.a_2(
                rootScope.a(),
                SplashNavigator::class,
                viewControllerQualifier,
                SplashViewFactory,
                kind,
                emptyList()
            )
        )
        module.f(viewControllerFactory)
        val viewControllerDefinition = gu.n_2(module, viewControllerFactory)
        if (viewControllerQualifier.type.java.isInterface) {
            ez.a_2.a(viewControllerDefinition, viewControllerQualifier.type)
        }
    }
}
