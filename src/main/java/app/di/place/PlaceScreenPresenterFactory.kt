/*
 * Picks the PlaceInfoSource for a place screen. A PlaceInfoInteractor is always built for the
 * PlaceScreenId in the first parameter, then returned as is or wrapped in a
 * DeliveryPlaceInteractor, depending on the configurator from ConfiguratorHolder.
 */
package app.di.place

import di3.ConfiguratorHolder
import app.di5.AppDependencies
import app.di5.resolve
import app.placeorder.DeliveryPlaceInteractor
import app.placeorder.PlaceInfoInteractor
import app.placeorder.PlaceInfoSource
import com.talvovan.app.screens.place.PlaceScreenId
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Фабрика создания [PlaceInfoSource]. Только для внутреннего использования в модуле.
 */
internal class PlaceScreenPresenterFactory : (Scope, ParametersHolder) -> PlaceInfoSource {

    override fun invoke(scope: Scope, parameters: ParametersHolder): PlaceInfoSource {
        val id: PlaceScreenId = parameters.component1()
        // Read on every call, when the source is created; a source already built keeps the branch
        // it got.
        val deliveryField = ConfiguratorHolder.configurator.resolve()

        val placeInfoInteractor = PlaceInfoInteractor(
            placeId = id,
            apiRepository = AppDependencies.apiRepository.resolve(),
            placeInfoMapper = PlaceModule.PLACE_INFO_MAPPER.resolve(),
            schedulers = AppDependencies.schedulersProvider.resolve(),
            localRepository = AppDependencies.localRepository.resolve()
        )

        // При включённом флаге источник оборачивается в доставочный
        return if (deliveryField.isValid) {
            // The wrapper gets its own api repository and resources and receives the interactor
            // built above as placeInteractor.
            DeliveryPlaceInteractor(
                apiRepository = AppDependencies.apiRepository.resolve(),
                appResource = AppDependencies.appResources.resolve(),
                placeInteractor = placeInfoInteractor
            )
        } else {
            placeInfoInteractor
        }
    }

    companion object {
        val instance = PlaceScreenPresenterFactory()
    }

}
