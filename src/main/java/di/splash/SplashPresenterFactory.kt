/*
 * Builds a SplashPresenter each time the Koin factory registered under
 * SplashDependencies.PRESENTER runs. Every constructor argument comes from get() on one of the
 * imported locators, not from the scope or parameters it is given.
 */
package di.splash

import app.di3.AppDependencies as CoreDependencies
import app.di5.AppDependencies
import app.analytics.ProfileServiceLocator
import services.ServiceLocator
import com.talvovan.app.screens.splash.SplashPresenter

object SplashPresenterFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> SplashPresenter {

    override fun invoke(factory: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder): SplashPresenter {
        // Neither factory nor parameters is read here. analyticsSender is resolved through
        // SplashDependencies.ANALYTICS, so that definition must already be registered when this
        // one is invoked, as SplashModuleDefinition does in the same module.
        return SplashPresenter(
            userAddressRepository = AppDependencies.userAddressRepository.get(),
            authStateRepository = AppDependencies.AuthDependencies.authStateRepository.get(),
            deeplinkHolder = AppDependencies.PENDING_DEEP_LINK_REPOSITORY.get(),
            localRepository = AppDependencies.localRepository.get(),
            analyticsSender = SplashDependencies.ANALYTICS.get(),
            userInfoRepository = AppDependencies.USER_INFO_REPOSITORY.get(),
            schedulers = AppDependencies.schedulersProvider.get(),
            locationProvider = ServiceLocator.LOCATION_PROVIDER_RX.get(),
            resources = AppDependencies.appResources.get(),
            commonAnalyticsDelegate = ProfileServiceLocator.DELEGATE.get(),
            jalriToSubscriptionStateRepository = AppDependencies.jalriToInfoStateRepository.get(),
            pushHandler = CoreDependencies.PUSH_HANDLER.get(),
            deviceIdProvider = ServiceLocator.DEVICE_ID_PROVIDER.get(),
            authorizationRepository = AppDependencies.AUTHORIZATION_REPOSITORY.get()
        )
    }
}
