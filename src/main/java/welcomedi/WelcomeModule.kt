/*
 * Registers WelcomePresenter in a Koin module under PlacesRepository.locationPicker. Each time the
 * factory runs, it resolves the presenter's dependencies from AppDependencies, AppInjections and
 * PlacesRepository. Each presenter gets a newly built WelcomeAnalytics rather than a resolved one.
 */
package welcomedi

import app.di5.AppDependencies
import com.talvovan.welcome.WelcomePresenter
import di.AppInjections
import org.koin.core.module.Module
import org.koin.dsl.module
import welcomeanalytics.WelcomeAnalytics

object WelcomeModule {
    val module: Module = module {
        // A factory, so each onboarding screen gets its own presenter.
        factory(PlacesRepository.locationPicker) {
            // Every resolve runs here, so each dependency must already be registered when a
            // presenter is requested.
            WelcomePresenter(
                authStateRepository = AppDependencies.AuthDependencies.authStateRepository.resolve(),
                apiRepository = AppDependencies.apiRepository.resolve(),
                userAddressRepository = AppDependencies.userAddressRepository.resolve(),
                schedulers = AppDependencies.schedulersProvider.resolve(),
                navigator = AppInjections.router.resolve(),
                deps = PlacesRepository.getDatabaseDeps().resolve(),
                analytics = WelcomeAnalytics(),
                appResources = AppDependencies.appResources.resolve(),
            )
        }
    }
}
