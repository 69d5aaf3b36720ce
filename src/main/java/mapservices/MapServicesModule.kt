package mapservices

import app.di5.AppDependencies
import app.di6.FeatureFlagInjections
import app.di.secure.PrivateStoreInjections
import map.DelegatingMapController
import maps.MapProviderFactory
import org.koin.dsl.module

/**
 * The map provider switch, the geocoder of the current provider and the map facade. The Google key
 * is the setting talvovan.google.key (the server replacement accepts any key when it has none).
 */
val mapServicesModule = module {
    single(MapServiceLocator.MAPS_PROVIDER) {
        val store = PrivateStoreInjections.PRIVATE_STORE.get()
        MapProviderFactory(
            AppDependencies.API_REPOSITORY.get(),
            FeatureFlagInjections.remoteConfigProvider.get(),
            store.getYandexMapApiKey(),
            store.getYandexGeocodingApiKey(),
            System.getProperty("talvovan.google.key") ?: "",
            AppDependencies.JSON_CONVERTER.get()
        )
    }
    factory(MapServiceLocator.GEOCODING_REPOSITORY) { MapServiceLocator.MAPS_PROVIDER.get().createGeocoder() }
    factory(MapServiceLocator.MAP_FACADE_DELEGATE) { DelegatingMapController(MapServiceLocator.MAPS_PROVIDER.get()) }
}
