/*
 * Drives a Google Maps MapView through the MapController interface. The view is created at
 * construction, but the GoogleMap handle arrives only through onMapReady, which getMapAsync
 * triggers from onResume. Until then, markers, fit-bounds requests and GeoJSON are held in pending
 * fields and replayed by flushPending. Camera move and idle callbacks from GoogleMap are turned
 * into GeoPoint2 values for the registered listeners. Host lifecycle calls are passed straight to
 * the MapView.
 */
package map

import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import app.json.JsonParser
import app.map2.BitmapMarker
import app.map2.GeoPoint2
import app.map2.PolygonColors
import app.polygon.PolygonStyle
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import logging.Logger2
import map.listeners.MapClickListener
import map.listeners.PointClickListener
import map.listeners.ZoomListener
import maps.R
import org.json.JSONObject
import ru.pridanor.core.data.model.responses.geocode.geojson.FeatureCollection

class GoogleMapController(
    context: Context,
    private val defaultZoom: Float,
    private val bottomPaddingPx: Int,
    private val jsonConverter: JsonParser,
    private val polygonsColors: PolygonColors,
) : MapController, OnMapReadyCallback, GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraIdleListener {

    // Map type 1 is the normal map type
    private val googleMapOptions: GoogleMapOptions =
        GoogleMapOptions().mapType(1)
    /**
     * Loaded once at construction from a raw resource and applied in onMapReady.
     */
    private val googleMapStyle: MapStyleOptions =
        MapStyleOptions.loadRawResourceStyle(context, R.raw.google_map_style)

    private val googleMapView: MapView =
        MapView(context, googleMapOptions)

    /**
     * Null until onMapReady; methods that need the map either queue their work or skip it while
     * this is null.
     */
    private var google: GoogleMap? = null

    /**
     * Markers accumulate across calls made before the map is ready, while pendingBounds and
     * pendingGeoJson hold only the latest request, so an earlier one is overwritten.
     */
    private val pendingMarkers = mutableListOf<BitmapMarker>()
    private var pendingBounds: Pair<List<LatLng>, Int>? = null
    private var pendingGeoJson: FeatureCollection? = null

    private var cameraMoveListener: PointClickListener? = null
    private var cameraIdleListener: ZoomListener? = null
    private var mapReadyListener: MapClickListener? = null

    /**
     * Read from polygon_stroke_width and used only as the polygon stroke width in styleFeature.
     */
    private val logoPaddingPx: Float =
        context.resources.getDimension(R.dimen.polygon_stroke_width)

    /**
     * The anchor comes from the marker's gravity and is given to MarkerOptions.anchor as fractions
     * of the icon size.
     */
    private fun addMarker(marker: BitmapMarker, google: GoogleMap) {
        val anchor = marker.gravity
        val options = MarkerOptions()
            .position(LatLng(marker.lat, marker.lon))
            .anchor(anchor.anchorX, anchor.anchorY)
            .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(marker.bitmap))
        google.addMarker(options)
    }

    /**
     * The order is camera bounds first, then markers, then GeoJSON; each queue is cleared after
     * replay, so a later call redraws nothing.
     */
    private fun flushPending(google: GoogleMap) {
        pendingBounds?.let { (points, padding) ->
            moveCameraToBounds(points, padding, google)
            pendingBounds = null
        }
        pendingMarkers.forEach { marker -> addMarker(marker, google) }
        pendingMarkers.clear()

        pendingGeoJson?.let { featureCollection ->
            drawGeoJson(featureCollection, google)
            pendingGeoJson = null
        }
    }

    /**
     * Fits the camera to the points, then caps the zoom at 16; for example, points close together
     * might fit at zoom 19, which is then pulled back to 16. An empty list skips the fit but still
     * applies the cap.
     */
    private fun moveCameraToBounds(points: List<LatLng>, padding: Int, google: GoogleMap) {
        val bounds = boundsOf(points)
        bounds?.let { google.moveCamera(CameraUpdateFactory.newLatLngBounds(it, padding)) }
        val maxZoom = 16f
        // If no camera position is available, the fallback equals maxZoom, so no extra zoom step
        // is applied.
        val currentZoom = google.cameraPosition?.zoom ?: maxZoom
        if (currentZoom > maxZoom) {
            google.moveCamera(CameraUpdateFactory.zoomTo(maxZoom))
        }
    }

    /**
     * Runs from a post in fitBounds; any exception, such as one from newLatLngBounds before the
     * view has been laid out, is logged and the request is dropped.
     */
    private fun fitBoundsWhenReady(points: List<LatLng>, padding: Int) {
        try {
            val google = google
            if (google != null) {
                moveCameraToBounds(points, padding, google)
            } else {
                pendingBounds = points to padding
            }
        } catch (e: Exception) {
            Logger2.d(e)
        }
    }

    /**
     * Returns null for an empty list, because LatLngBounds.Builder.build fails when no point has
     * been included.
     */
    private fun boundsOf(locations: List<LatLng>): LatLngBounds? {
        if (locations.isEmpty()) return null
        val builder = LatLngBounds.builder()
        locations.forEach { builder.include(it) }
        return builder.build()
    }

    /**
     * Serialises the FeatureCollection through jsonConverter, reparses it as a JSONObject for
     * GeoJsonLayer, styles each feature by its "style" property, then adds the layer. Each call
     * adds a new layer, and earlier layers stay on the map.
     */
    private fun drawGeoJson(featureCollection: FeatureCollection, google: GoogleMap) {
        val json = jsonConverter.toJson(featureCollection, FeatureCollection::class.java).let(::JSONObject)
        val layer = com.google.maps.android.data.geojson.GeoJsonLayer(google, json)
        layer.features.forEach { geoJsonFeature ->
            val style = PolygonStyle.fromValue(geoJsonFeature.getProperty("style"))
            styleFeature(geoJsonFeature, style)
        }
        layer.addLayerToMap()
    }

    private fun styleFeature(feature: com.google.maps.android.data.geojson.GeoJsonFeature, style: PolygonStyle) {
        // The when has no else branch, so every PolygonStyle value needs a case here; each colour
        // pair is destructured as fill first, then stroke.
        val (areaColor, borderColor) = when (style) {
            PolygonStyle.MAJOR -> polygonsColors.majorColors
            PolygonStyle.DEFAULT -> polygonsColors.defaultColors
        }
        // Reuses the feature's existing polygon style when one is set, otherwise starts from a
        // fresh one.
        val polygonStyle = feature.polygonStyle ?: com.google.maps.android.data.geojson.GeoJsonPolygonStyle()
        polygonStyle.fillColor = areaColor
        polygonStyle.strokeColor = borderColor
        polygonStyle.strokeWidth = logoPaddingPx
        feature.polygonStyle = polygonStyle
    }

    override fun setZoom(zoom: Float) {
        google?.moveCamera(CameraUpdateFactory.zoomTo(zoom))
    }

    override fun setCameraMoveListener(listener: PointClickListener) {
        cameraMoveListener = listener
    }

    override fun setCameraIdleListener(listener: ZoomListener) {
        cameraIdleListener = listener
    }

    override fun fitBounds(points: List<LatLng>, padding: Int) {
        // Posting to the view's queue defers the fit until after the current frame work, giving
        // the view a chance to be laid out first.
        googleMapView.post { fitBoundsWhenReady(points, padding) }
    }

    override fun attachTo(frame: FrameLayout) {
        frame.addView(googleMapView)
    }

    override fun setMapReadyListener(listener: MapClickListener) {
        mapReadyListener = listener
    }

    override fun showMarkers(markers: List<BitmapMarker>) {
        val google = this.google
        if (google != null) {
            markers.forEach { addMarker(it, google) }
        } else {
            pendingMarkers.addAll(markers)
        }
    }

    /**
     * While the camera moves, the target is reported through onPointLongClick, whereas
     * onCameraIdle uses onPointClick on the same listener.
     */
    override fun onCameraMove() {
        val google = google ?: return
        val position = google.cameraPosition ?: return
        cameraMoveListener?.onPointLongClick(GeoPoint2(position.target.latitude, position.target.longitude))
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // Equal top and bottom padding keeps the camera target at the vertical centre of the view.
        googleMap.setPadding(0, bottomPaddingPx, 0, bottomPaddingPx)
        googleMap.setMapStyle(googleMapStyle)
        // Map type 1 is the normal map type
        googleMap.setMapType(1)

        googleMap.uiSettings.apply {
            setCompassEnabled(false)
            setMapToolbarEnabled(false)
            setMyLocationButtonEnabled(false)
            setIndoorLevelPickerEnabled(false)
        }
        googleMap.moveCamera(CameraUpdateFactory.zoomTo(defaultZoom))

        googleMap.setOnCameraIdleListener(this@GoogleMapController)
        googleMap.setOnCameraMoveListener(this@GoogleMapController)

        // flushPending receives googleMap directly because this.google is still null here; the
        // ready listener fires only after the field is set.
        flushPending(googleMap)

        this.google = googleMap
        // Readiness is signalled through the MapClickListener's onMapClick.
        mapReadyListener?.onMapClick()
    }


    /**
     * Sends the final camera target through onPointClick, then the zoom through onZoomChanged.
     */
    override fun onCameraIdle() {
        val google = google ?: return
        val position = google.cameraPosition ?: return

        cameraMoveListener?.onPointClick(GeoPoint2(position.target.latitude, position.target.longitude))
        cameraIdleListener?.onZoomChanged(position.zoom)
    }

    override fun onResume() {
        googleMapView.onResume()
        // The map is requested only while it is absent; getMapAsync later calls onMapReady on this
        // controller.
        if (google == null) googleMapView.getMapAsync(this)
    }

    override fun onPause() {
        googleMapView.onPause()
    }

    override fun onCreate(bundle: Bundle?) {
        try {
            googleMapView.onCreate(bundle)
        } catch (e: NullPointerException) {
            Logger2.d(e)
        }
    }

    override fun onSaveInstanceState(bundle: Bundle?) {
        // A null bundle is skipped, since MapView.onSaveInstanceState takes a non-null Bundle.
        bundle?.let { googleMapView.onSaveInstanceState(it) }
    }

    override fun onDestroy() {
        googleMapView.onDestroy()
    }

    override fun onLowMemory() {
        googleMapView.onLowMemory()
    }

    override fun onStart() {
        googleMapView.onStart()
    }

    override fun onStop() {
        googleMapView.onStop()
    }

    /**
     * While the map is not ready, only the latest collection is kept for flushPending.
     */
    override fun showGeoJson(featureCollection: FeatureCollection) {
        val google = this@GoogleMapController.google
        if (google != null) {
            drawGeoJson(featureCollection, google)
        } else {
            pendingGeoJson = featureCollection
        }
    }

    /**
     * Before the map is ready, moveCamera and setZoom are dropped rather than queued, unlike
     * markers, bounds and GeoJSON.
     */
    override fun moveCamera(point: GeoPoint2) {
        google?.moveCamera(CameraUpdateFactory.newLatLng(LatLng(point.lat, point.lon)))
    }
}
