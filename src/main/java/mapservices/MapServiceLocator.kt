/*
 * Holds three named qualifiers, one per map-related type, each produced by NamedInjectDelegate
 * from that type's class. The two getters return the same qualifier objects as the matching
 * properties, and MAPS_PROVIDER has no getter.
 */
package mapservices

import app.geocoding.AddressRepository
import map.DelegatingMapController
import maps.MapProviderFactory
import app.di5.KoinGetQualifier
import app.di5.NamedInjectDelegate

internal object MapServiceLocator {

    val MAPS_PROVIDER: KoinGetQualifier<MapProviderFactory>
        by NamedInjectDelegate(MapProviderFactory::class)
    val GEOCODING_REPOSITORY: KoinGetQualifier<AddressRepository>
        by NamedInjectDelegate(AddressRepository::class)
    val MAP_FACADE_DELEGATE: KoinGetQualifier<DelegatingMapController>
        by NamedInjectDelegate(DelegatingMapController::class)

    fun getMapFacadeDelegate() = MAP_FACADE_DELEGATE
    fun getGeocodingRepository() = GEOCODING_REPOSITORY
}
