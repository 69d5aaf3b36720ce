/*
 * Builds a PlaceChainPresenter from a single KoinArgs parameter and app-wide dependencies. The
 * args supply both the initial place id and the chain navigator, so the navigator here comes from
 * the caller, whereas PlaceChainFragmentFactory resolves its own from PlaceModule. The tap bar
 * analytics sender is passed in as basketButtonAnalytics.
 */
package app.di.place

import app.di5.AppDependencies
import app.di5.resolve
import di2.Dependencies
import com.talvovan.app.screens.place.chain.PlaceChainPresenter
import di.AppInjections
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Фабрика создания [PlaceChainPresenter]. Только для внутреннего использования в модуле.
 */
internal class PlaceChainPresenterFactory : (Scope, ParametersHolder) -> PlaceChainPresenter {

    override fun invoke(scope: Scope, params: ParametersHolder): PlaceChainPresenter {
        // Only the first parameter is read; any further parameters in the holder are ignored.
        val args: PlaceChainPresenter.KoinArgs = params.component1()

        return PlaceChainPresenter(
            initialPlaceId = args.initialPlaceId,
            appEventsProvider = AppDependencies.appEventsProvider.resolve(),
            placeChainNavigator = args.placeChainNavigator,
            basketRepository = AppDependencies.basketRepository.resolve(),
            checkoutRepository = AppDependencies.checkoutRepository.resolve(),
            userAddressRepository = AppDependencies.userAddressRepository.resolve(),
            scheduler = AppDependencies.schedulersProvider.resolve(),
            navigator = AppInjections.routerProvider.resolve(),
            localRepository = AppDependencies.localRepository.resolve(),
            moneyAmountFormatter = AppDependencies.moneyFormatter.resolve(),
            basketButtonAnalytics = Dependencies.TAP_BAR_ANALYTICS_SENDER.resolve()
        )
    }

    companion object {
        val instance = PlaceChainPresenterFactory()
    }

}
