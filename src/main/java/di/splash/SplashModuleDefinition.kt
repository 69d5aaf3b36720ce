@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package di.splash

import org.koin.core.module.Module
import org.koin.dsl.bind

/**
 * Registers three definitions, all in the root scope with the same Factory kind, each keyed by its
 * SplashDependencies qualifier.
 */
object SplashModuleDefinition : (Module) -> Unit {

    override fun invoke(module: Module) {
        val dependencies = SplashDependencies

        // Each block repeats the same order: add the factory to the module, then bind the
        // qualifier type if it is an interface.
        val presenterQualifier = dependencies.PRESENTER
        val presenterDefinition = module.factory(presenterQualifier) { SplashPresenterFactory(this, it) }
        // An interface qualifier type is additionally bound to the definition
        if (presenterQualifier.type.java.isInterface) {
            presenterDefinition.bind(presenterQualifier.type)
        }

        // SettingsPresenter is registered under the ANALYTICS key and built by SplashStateFactory.
        val interactorQualifier = dependencies.ANALYTICS
        val interactorDefinition = module.factory(interactorQualifier) { SplashStateFactory(this, it) }
        if (interactorQualifier.type.java.isInterface) {
            interactorDefinition.bind(interactorQualifier.type)
        }

        // Resolving this binding needs a SplashActivity passed as a parameter, as read in
        // SplashViewFactory.
        val viewControllerQualifier = dependencies.VIEW_CONTROLLER
        val viewControllerDefinition = module.factory(viewControllerQualifier) { SplashViewFactory(this, it) }
        if (viewControllerQualifier.type.java.isInterface) {
            viewControllerDefinition.bind(viewControllerQualifier.type)
        }
    }
}
