/*
 * Provider-neutral contract for a map view: zoom, camera, bounds, markers and GeoJSON drawing,
 * listener registration, attaching to a FrameLayout, and lifecycle methods named after those of
 * MapView.
 */
package map

import android.os.Bundle
import android.widget.FrameLayout
import app.map2.BitmapMarker
import app.map2.GeoPoint2
import com.google.android.gms.maps.model.LatLng
import map.listeners.MapClickListener
import map.listeners.PointClickListener
import map.listeners.ZoomListener
import ru.pridanor.core.data.model.responses.geocode.geojson.FeatureCollection

interface MapController {
    fun setZoom(zoom: Float)
    /**
     * GoogleMapController reports the camera target to this listener both during movement and when
     * the camera comes to rest.
     */
    fun setCameraMoveListener(listener: PointClickListener)
    fun setCameraIdleListener(listener: ZoomListener)
    fun fitBounds(points: List<LatLng>, padding: Int)
    fun attachTo(frame: FrameLayout)
    fun setMapReadyListener(listener: MapClickListener)
    fun showMarkers(markers: List<BitmapMarker>)
    fun onResume()
    fun onPause()
    fun onCreate(bundle: Bundle?)
    fun onSaveInstanceState(bundle: Bundle?)
    fun onDestroy()
    fun onLowMemory()
    fun onStart()
    fun onStop()
    fun showGeoJson(featureCollection: FeatureCollection)
    fun moveCamera(point: GeoPoint2)
}
