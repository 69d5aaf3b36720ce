/*
 * Registers in Koin how a ContainerPresenter is built. The factory takes a Uri and two flags from
 * the caller and pulls every other constructor argument from the app's service locators and
 * dependency holders. Because it is a factory rather than a single, Koin builds a new presenter on
 * each request.
 */
package app.di4

import android.net.Uri
import app.analytics.ProfileServiceLocator
import app.di6.FeatureFlagInjections
import com.talvovan.app.screens.container.ContainerPresenter
import di.AppInjections
import di2.Dependencies
import di3.ConfiguratorHolder
import services.ServiceLocator
import org.koin.dsl.module
import app.di5.AppDependencies

/**
 * Container presenter module
 */
val containerModule = module {
    // This definition is looked up by the PRESENTER qualifier. The three call-time parameters are
    // destructured by position, so callers must pass the Uri first and then the two flags in that
    // order. Every resolve() in the argument list runs again for each new presenter, and only the
    // locationProvider of the selected mobile service is handed over.
    factory(ContainerPresenterProvider.PRESENTER) { (uri: Uri, firstFlag: Boolean, secondFlag: Boolean) ->
        // The flags go to the presenter in reverse order of the parameters
        ContainerPresenter(
            uri,
            secondFlag,
            firstFlag,
            AppDependencies.AuthDependencies.AUTH_STATE_REPOSITORY.resolve(),
            app.di3.AppDependencies.SCREEN_RESULTS_BUFFER.resolve(),
            AppInjections.routerProvider.resolve(),
            AppDependencies.basketRepository.resolve(),
            app.di3.AppDependencies.DEEP_LINK_DELEGATE.resolve(),
            AppDependencies.apiRepository.resolve(),
            AppDependencies.schedulersProvider.resolve(),
            Dependencies.BOTTOM_NAV_EVENTS_CONTROLLER.resolve(),
            Dependencies.TAP_BAR_ANALYTICS_SENDER.resolve(),
            ProfileServiceLocator.DELEGATE.resolve(),
            app.di3.AnalyticsDependencies.CLEVER_TAP_HANDLER.resolve(),
            ServiceLocator.SELECTED_MOBILE_SERVICE.resolve().locationProvider,
            FeatureFlagInjections.runtimeBehavior.resolve(),
            AppDependencies.pendingPromoCodeRepository.resolve(),
            app.di3.AppDependencies.DATE_FORMATTER.resolve(),
            ConfiguratorHolder.configurator.resolve(),
            AppDependencies.appResources.resolve(),
        )
    }
}
