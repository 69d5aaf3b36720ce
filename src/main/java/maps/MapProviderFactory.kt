/*
 * Builds map views and address geocoders for whichever map provider the feature source last
 * reported. The constructor registers the Yandex MapKit key and subscribes to the provider
 * observable. Each emission overwrites mapType, and createMapView and createGeocoder read it at
 * call time. A switch therefore affects only objects created after the emission, while controllers
 * and geocoders already handed out keep their provider.
 */
package maps

import android.content.Context
import app.auth.TalvovanRepository as ApiService
import app.featureflags2.FeatureSource
import app.geocoding.AddressRepository
import app.geocoding.GoogleAddressRepository
import app.geocoding.YandexAddressRepository
import app.json.JsonParser
import map.GoogleMapController
import map.MapController
import app.map.yandex.YandexMapController
import app.map2.LogoAlignment
import app.map2.PolygonColors
import app.map2.PolygonTypeColors
import app.maps.MapProvider
import app.util.getColorFromAttr
import com.yandex.mapkit.MapKitFactory
import io.reactivex.disposables.Disposable

class MapProviderFactory(
        private val api: ApiService,
        configProvider: FeatureSource,
        private val yandexMapApiKey: String,
        private val yandexGeocodingApiKey: String,
        private val googleApiKey: String,
        private val jsonConverter: JsonParser
) {
    private val mapTypeSubscription: Disposable
    /**
     * Stays Yandex until the observable first emits, or for good if it never emits.
     */
    private var mapType = MapProvider.YANDEX

    init {
        // Set before any MapKitFactory.initialize call, which createMapView makes only on the
        // Yandex branch.
        MapKitFactory.setApiKey(yandexMapApiKey)
        mapTypeSubscription = configProvider.getMapsProviderObservable().subscribe(::setMapType)
    }

    private fun setMapType(type: MapProvider) {
        mapType = type
    }

    /**
     * Reads four theme attributes from the given context on every call, so each map view gets its
     * own theme's default and major polygon area and border colours.
     */
    private fun createLogoIcons(context: Context) =
            PolygonColors(
                    defaultColors = PolygonTypeColors(
                            areaColor = context.getColorFromAttr(R.attr.defaultAreaColor),
                            borderColor = context.getColorFromAttr(R.attr.defaultBorderColor)
                    ),
                    majorColors = PolygonTypeColors(
                            areaColor = context.getColorFromAttr(R.attr.majorAreaColor),
                            borderColor = context.getColorFromAttr(R.attr.majorBorderColor)
                    )
            )

    fun createMapView(context: Context,
                      defaultZoom: Float,
                      googleLogoBottomPadding: Int,
                      yandexLogoBottomPadding: Int,
                      yandexLogoOptions: LogoAlignment
    ): MapController {
        val polygonColors = createLogoIcons(context)
        // Exhaustive over MapProvider. A new provider needs a branch here and in createGeocoder.
        return when (mapType) {
            MapProvider.GOOGLE -> GoogleMapController(context, defaultZoom, googleLogoBottomPadding, jsonConverter, polygonColors)
            MapProvider.YANDEX -> {
                // MapKit is initialised only when a Yandex view is requested, and repeated on each
                // such request. The Google branch never touches MapKit.
                MapKitFactory.initialize(context)
                YandexMapController(context, defaultZoom, yandexLogoBottomPadding, yandexLogoOptions.alignment, polygonColors)
            }
        }
    }

    fun createGeocoder(): AddressRepository {
        return when (mapType) {
            MapProvider.GOOGLE -> GoogleAddressRepository(api, googleApiKey)
            // Uses the geocoding key, which is separate from the map key set in init.
            MapProvider.YANDEX -> YandexAddressRepository(api, yandexGeocodingApiKey)
        }
    }
}
