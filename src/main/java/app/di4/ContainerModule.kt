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
import ru.pridanor.core.di.AppDependencies

/**
 * Container presenter module
 */
val containerModule = module {
    // A factory builds a new presenter for each request. Parameters are destructured by position,
    // so callers must pass the Uri first and then the two Booleans. The constructor arguments are
    // also positional, so reordering these lines changes which dependency fills each slot.
    factory(ContainerPresenterProvider.PRESENTER) { (uri: Uri, firstFlag: Boolean, secondFlag: Boolean) ->
        // The flags go to the presenter in reverse order of the parameters
        ContainerPresenter(
            uri,
            secondFlag,
            firstFlag,
            AppDependencies.Auth.authStateRepository.resolve(),
            app.di3.AppDependencies.screenResultsBuffer.resolve(),
            AppInjections.routerProvider.resolve(),
            AppDependencies.basketRepository.resolve(),
            app.di3.AppDependencies.deepLinkDelegate.resolve(),
            AppDependencies.apiRepository.resolve(),
            AppDependencies.schedulersProvider.resolve(),
            Dependencies.bottomNavEventsController.resolve(),
            Dependencies.tapBarAnalyticsSender.resolve(),
            ProfileServiceLocator.syncService.resolve(),
            app.di3.AnalyticsDependencies.cleverTapHandler.resolve(),
            ServiceLocator.selectedMobileService.resolve().locationProvider,
            FeatureFlagInjections.runtimeBehavior.resolve(),
            AppDependencies.pendingPromoCodeRepository.resolve(),
            app.di3.AppDependencies.dateFormatter.resolve(),
            ConfiguratorHolder.configurator.resolve(),
            AppDependencies.appResources.resolve(),
        )
    }
}
