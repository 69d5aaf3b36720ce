/*
 * Wraps a map implementation built by a MapProviderFactory behind the MapController interface, so
 * callers can hold one controller before any concrete map exists. createMap builds the concrete
 * controller and stores it. Every interface method then forwards to it. Calls made before
 * createMap reach a null delegate and are silently dropped, so createMap must come first,
 * including before lifecycle calls such as onCreate.
 */
package map

import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import app.map2.BitmapMarker
import app.map2.GeoPoint2
import app.map2.LogoAlignment
import com.google.android.gms.maps.model.LatLng
import maps.MapProviderFactory
import map.listeners.MapClickListener
import map.listeners.PointClickListener
import map.listeners.ZoomListener
import ru.pridanor.core.data.model.responses.geocode.geojson.FeatureCollection

class DelegatingMapController(
    private val mapsProvider: MapProviderFactory
) : MapController {

    /**
     * Null until createMap runs; each forwarding call uses a safe call, so it does nothing while
     * this is null.
     */
    private var delegate: MapController? = null

    /**
     * Replaces any earlier delegate without calling that delegate's lifecycle methods. The
     * defaults are zoom 16, no logo padding and TOP_RIGTH for yandexLogoOptions.
     */
    fun createMap(
        context: Context,
        defaultZoom: Float = 16f,
        googleLogoBottomPadding: Int = 0,
        yandexLogoBottomPadding: Int = 0,
        yandexLogoOptions: LogoAlignment = LogoAlignment.TOP_RIGTH
    ): MapController {
        delegate = mapsProvider.createMapView(
            context,
            defaultZoom,
            googleLogoBottomPadding,
            yandexLogoBottomPadding,
            yandexLogoOptions
        )
        // Returns this wrapper rather than the delegate, so later calls keep going through the
        // null-safe forwarding.
        return this
    }

    override fun setZoom(zoom: Float) {
        delegate?.setZoom(zoom)
    }

    override fun setCameraMoveListener(listener: PointClickListener) {
        delegate?.setCameraMoveListener(listener)
    }

    override fun setCameraIdleListener(listener: ZoomListener) {
        delegate?.setCameraIdleListener(listener)
    }

    override fun fitBounds(points: List<LatLng>, padding: Int) {
        delegate?.fitBounds(points, padding)
    }

    override fun attachTo(frame: FrameLayout) {
        delegate?.attachTo(frame)
    }

    override fun setMapReadyListener(listener: MapClickListener) {
        delegate?.setMapReadyListener(listener)
    }

    override fun showMarkers(markers: List<BitmapMarker>) {
        delegate?.showMarkers(markers)
    }

    override fun onResume() {
        delegate?.onResume()
    }

    override fun onPause() {
        delegate?.onPause()
    }

    override fun onCreate(bundle: Bundle?) {
        delegate?.onCreate(bundle)
    }

    override fun onSaveInstanceState(bundle: Bundle?) {
        delegate?.onSaveInstanceState(bundle)
    }

    override fun onDestroy() {
        delegate?.onDestroy()
    }

    override fun onLowMemory() {
        delegate?.onLowMemory()
    }

    override fun onStart() {
        delegate?.onStart()
    }

    override fun onStop() {
        delegate?.onStop()
    }

    override fun showGeoJson(featureCollection: FeatureCollection) {
        delegate?.showGeoJson(featureCollection)
    }

    override fun moveCamera(point: GeoPoint2) {
        delegate?.moveCamera(point)
    }
}
