package app.di.place

import app.di5.AppDependencies
import app.di5.resolve
import app.di.pridelin.PridelinDependencies
import com.talvovan.app.screens.place.chain.PlaceChainPresenter
import di.AppInjections
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Фабрика создания [PlaceChainPresenter]. Только для внутреннего использования в модуле.
 */
internal class PlaceChainPresenterFactory : (Scope, ParametersHolder) -> PlaceChainPresenter {

    override fun invoke(scope: Scope, params: ParametersHolder): PlaceChainPresenter {
        // The sole positional parameter. The presenter's initial place id and initial store uuid
        // are both taken from it.
        val args: PlaceChainPresenter.Args = params.component1()

        // Every other dependency is resolved from the app, injection and food market modules at
        // call time, so each invocation gets whatever those providers return then.
        return PlaceChainPresenter(
            initialPlaceIdModel = args.initialPlaceId,
            initialStoreUuid = args.navigator,
            basketRepository = AppDependencies.basketRepository.resolve(),
            orderVerifier = AppDependencies.checkoutRepository.resolve(),
            schedulersProvider = AppDependencies.schedulersProvider.resolve(),
            router = AppInjections.routerProvider.resolve(),
            deliveryAddressManager = AppDependencies.localRepository.resolve(),
            currencyFormatter = AppDependencies.moneyFormatter.resolve(),
            placeStateHolder = AppDependencies.placeStateProvider.resolve(),
            placeEventStream = AppDependencies.appEventsProvider.resolve(),
            tapbarAnalytics = PridelinDependencies.tapbarAnalytics.resolve()
        )
    }

    companion object {
        val instance = PlaceChainPresenterFactory()
    }

}
