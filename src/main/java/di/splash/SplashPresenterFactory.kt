package di.splash

import app.di3.CoreDependencies
import app.di5.AppDependencies
import app.analytics.ProfileServiceLocator
import services.ServiceLocator
import com.talvovan.app.screens.splash.SplashPresenter

object SplashPresenterFactory : (cz.a_2, zy.a_2) -> SplashPresenter {

    /**
     * Parameters are ignored. Every collaborator is resolved here, so their bindings must already
     * exist, and settingsPresenter comes from this module's ANALYTICS binding.
     */
    override fun invoke(factory: cz.a_2, parameters: zy.a_2): SplashPresenter {
        return SplashPresenter(
            userAddressRepository = AppDependencies.userAddressRepository.inject(),
            authStateRepository = AppDependencies.AuthDependencies.authStateRepository.inject(),
            pendingDeepLinkRepository = AppDependencies.pendingDeepLinkRepository.inject(),
            localRepository = AppDependencies.localRepository.inject(),
            settingsPresenter = SplashDependencies.ANALYTICS.inject(),
            userInfoRepository = AppDependencies.userInfoRepository.inject(),
            schedulerProvider = AppDependencies.schedulersProvider.inject(),
            locationProvider = ServiceLocator.locationProviderRx.inject(),
            appResources = AppDependencies.appResources.inject(),
            syncService = ProfileServiceLocator.syncService.inject(),
            jalriToInfoStateRepository = AppDependencies.jalriToInfoStateRepository.inject(),
            pushHandler = CoreDependencies.pushHandler.inject(),
            deviceIdProvider = ServiceLocator.deviceIdProvider.inject(),
            authorizationRepository = AppDependencies.authorizationRepository.inject()
        )
    }
}
