/*
 * Wraps a Yandex MapKit MapView behind the app's MapController so callers can host the map in a
 * FrameLayout, move and zoom the camera, place bitmap markers and draw GeoJSON polygons. The view
 * is built in the constructor, which registers this object as camera listener and moves to the
 * default zoom. Listeners supplied later through setters receive camera, zoom and load callbacks.
 * Polygons go into one lazily created object layer and are coloured by style, while markers go
 * into the map's root objects. onStart and onStop start and stop both the view and the MapKit
 * instance.
 */
package app.map.yandex

import android.content.Context
import android.graphics.PointF
import android.os.Bundle
import android.widget.FrameLayout
import app.map2.BitmapMarker
import app.map2.GeoPoint2
import app.map2.PolygonColors
import app.polygon.PolygonStyle
import com.google.android.gms.maps.model.LatLng
import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.geometry.BoundingBox
import com.yandex.mapkit.geometry.LinearRing
import com.yandex.mapkit.geometry.MultiPolygon
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.geometry.Polygon
import com.yandex.mapkit.logo.Alignment
import com.yandex.mapkit.map.CameraListener
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.CameraUpdateReason
import com.yandex.mapkit.map.IconStyle
import com.yandex.mapkit.map.Map
import com.yandex.mapkit.map.MapLoadStatistics
import com.yandex.mapkit.map.MapLoadedListener
import com.yandex.mapkit.map.MapObjectCollection
import com.yandex.mapkit.map.PolygonMapObject
import com.yandex.mapkit.mapview.MapView
import com.yandex.runtime.image.ImageProvider
import map.MapController
import map.listeners.MapClickListener
import map.listeners.PointClickListener
import map.listeners.ZoomListener
import maps.R
import ru.pridanor.core.data.model.responses.geocode.geojson.FeatureCollection
import ru.pridanor.core.data.model.responses.geocode.geojson.MapGeometry
import ru.pridanor.core.data.model.responses.geocode.geojson.Properties

class YandexMapController(
    context: Context,
    private val defaultZoom: Float,
    logoBottomPadding: Int,
    logoAlignment: Alignment,
    private val polygonsColors: PolygonColors,
) : MapController, CameraListener, MapLoadedListener {

    /**
     * Keeps the current target but forces defaultZoom with zero azimuth and tilt. The view's
     * bottom padding is taken from logoBottomPadding.
     */
    private val mapView: MapView = MapView(context).apply {
        // Registers this object as camera listener so that every camera move reaches
        // onCameraPositionChanged.
        map.addCameraListener(this@YandexMapController)
        map.move(
            CameraPosition(
                map.cameraPosition.target,
                defaultZoom,
                0f,
                0f
            )
        )
        map.logo.setAlignment(logoAlignment)
        setPaddingRelative(0, 0, 0, logoBottomPadding)
    }

    /**
     * Stroke width in pixels, applied to every polygon border in applyStyle.
     */
    private val strokeWidth = context.resources.getDimension(R.dimen.map_stroke_width)
    private val dimensionOffset = context.resources.getDimensionPixelOffset(R.dimen.map_dimen_off)

    private var mapObjectLayer: MapObjectCollection? = null
    /**
     * Gets the camera target as onPointClick when a move finishes and as onPointLongClick while
     * the move is still in progress.
     */
    private var mapCameraListener: PointClickListener? = null
    /**
     * Has onMapClick called from onMapLoaded once MapKit reports the map as loaded.
     */
    private var mapLoadedListener: MapClickListener? = null
    /**
     * Receives the zoom only when a camera move has finished.
     */
    private var cameraZoomListener: ZoomListener? = null

    /**
     * Resume, pause, create and state saving do no work in this controller.
     */
    override fun onResume() = Unit

    override fun onPause() = Unit

    override fun onCreate(savedState: Bundle?) = Unit

    override fun onSaveInstanceState(savedState: Bundle?) = Unit

    override fun onCameraPositionChanged(
        map: Map,
        cameraPosition: CameraPosition,
        updateSource: CameraUpdateReason,
        isFinished: Boolean,
    ) {
        val geoPoint = GeoPoint2(
            latitude = cameraPosition.target.latitude,
            longitude = cameraPosition.target.longitude,
        )
        // A settled camera reports both target and zoom, while an in-progress move reports only
        // the target through the long-click callback, so listeners can tell the two apart.
        if (isFinished) {
            mapCameraListener?.onPointClick(geoPoint)
            cameraZoomListener?.onZoomChanged(cameraPosition.zoom)
        } else {
            mapCameraListener?.onPointLongClick(geoPoint)
        }
    }

    /**
     * Drops the load and camera listeners so they are not called after destruction.
     */
    override fun onDestroy() {
        mapLoadedListener = null
        mapCameraListener = null
    }

    override fun setMapReadyListener(listener: MapClickListener) {
        mapLoadedListener = listener
        // Registers this object with MapKit, so that onMapLoaded forwards the event to the stored
        // listener.
        mapView.map.setMapLoadedListener(this)
    }

    override fun setCameraMoveListener(listener: PointClickListener) {
        this.mapCameraListener = listener
    }

    override fun setZoom(zoom: Float) {
        val cameraPosition = mapView.map.cameraPosition
        val minZoom = mapView.map.minZoom
        val maxZoom = mapView.map.maxZoom
        // A zoom outside the map's min..max range is ignored and the camera stays where it is. For
        // example, with a range of 0..21 a request of 25 does nothing. Otherwise target, azimuth
        // and tilt are kept.
        if (zoom in minZoom..maxZoom) {
            mapView.map.move(
                CameraPosition(
                    cameraPosition.target,
                    zoom,
                    cameraPosition.azimuth,
                    cameraPosition.tilt
                )
            )
        }
    }

    override fun onLowMemory() {
        mapView.onMemoryWarning()
    }

    override fun setCameraIdleListener(listener: ZoomListener) {
        this.cameraZoomListener = listener
    }

    override fun onMapLoaded(statistics: MapLoadStatistics) {
        mapLoadedListener?.onMapClick()
    }

    override fun moveCamera(point: GeoPoint2) {
        // Only the target changes: the current zoom, azimuth and tilt are reused, and GeoPoint2
        // lat/lon become the Point's latitude/longitude.
        with(mapView.map.cameraPosition) {
            mapView.map.move(
                CameraPosition(
                    Point(
                        point.lat,
                        point.lon
                    ),
                    zoom,
                    azimuth,
                    tilt
                )
            )
        }

    }

    override fun onStart() {
        mapView.onStart()
        // The view and the shared MapKit instance are started together, and onStop stops them in
        // the same order.
        MapKitFactory.getInstance().onStart()
    }

    override fun onStop() {
        mapView.onStop()
        MapKitFactory.getInstance().onStop()
    }

    override fun fitBounds(geoPoints: List<LatLng>, padding: Int) {
        // An empty list leaves the camera alone. One point centres on it at defaultZoom with
        // rotation and tilt reset. Two or more points fit a bounding box.
        when (geoPoints.size) {
            0 -> Unit
            1 -> mapView.map.move(
                CameraPosition(
                    geoPoints.first().run { Point(latitude, longitude) },
                    defaultZoom,
                    0f,
                    0f,
                )
            )
            else -> if (mapView.isValid) {
                fitCameraToPoints(geoPoints)
            } else {
                // Bounds can only be computed once the map has been laid out
                mapView.map.setMapLoadedListener { statistics ->
                    fitCameraToPoints(
                        geoPoints
                    )
                    // This lambda takes this object's place as the map's loaded listener, so it
                    // calls onMapLoaded itself to keep notifying mapLoadedListener.
                    onMapLoaded(statistics)
                }
            }
        }
    }

    override fun attachTo(container: FrameLayout) = container.addView(mapView)

    /**
     * Each marker is added on its own, and markers added earlier are never removed here, so
     * repeated calls accumulate placemarks.
     */
    override fun showMarkers(markersList: List<BitmapMarker>) {
        markersList.forEach { markerData ->
            addMarker(
                markerData
            )
        }
    }

    override fun showGeoJson(featureCollection: FeatureCollection) {

        // Polygon and multipolygon features are drawn into the polygon layer using the style from
        // the feature's properties.
        featureCollection.features.forEach { feature ->
            when (val geometry = feature.geometry) {
                is MapGeometry.PolygonMapGeometry -> {
                    addPolygon2(geometry, feature.properties)
                }

                is MapGeometry.MultiPolygonMapGeometry -> {
                    addMultiPolygon(geometry, feature.properties)
                }
            }
        }
    }

    private fun addPolygon2(
        geometry: MapGeometry.PolygonMapGeometry,
        properties: Properties
    ) {
        // Rings are converted to lat/lon points, then the polygon is added to the shared layer and
        // styled.
        val polygonObject = toPolygon(geometry.coordinates.toPoints())
        val polygonMapObject = getMapObjectLayer().addPolygon(polygonObject)
        applyStyle(
            polygon = polygonMapObject,
            style = properties.style
        )
    }

    private fun applyStyle(polygon: PolygonMapObject, style: PolygonStyle) {
        // The style picks the palette: the area colour fills the polygon, and the border colour
        // plus strokeWidth draw its outline.
        val colors = when (style) {
            PolygonStyle.DEFAULT -> polygonsColors.defaultColors
            PolygonStyle.MAJOR -> polygonsColors.majorColors
        }
        polygon.fillColor = colors.areaColor
        polygon.strokeColor = colors.borderColor
        polygon.strokeWidth = strokeWidth
    }

    fun addMarker(markerData: BitmapMarker) {
        val markerImage = ImageProvider.fromBitmap(markerData.bitmap)
        // The gravity's anchor fractions set which point of the bitmap sits on the coordinate. For
        // example, 0.5 and 1.0 place the bottom centre there.
        val offsetRatio = PointF(markerData.gravity.anchorX, markerData.gravity.anchorY)

        // Placemarks go into the map's root object collection, not into the polygon layer.
        mapView.map.mapObjects.addPlacemark(
            Point(markerData.lat, markerData.lon), markerImage
        ).setIconStyle(IconStyle().setAnchor(offsetRatio))
    }

    // The polygon layer is created lazily on first use
    private fun getMapObjectLayer(): MapObjectCollection =
        mapObjectLayer ?: requireNotNull(mapView.map.addMapObjectLayer(POLYGON_LAYER).also {
            // Caches the new layer so later polygons reuse it. requireNotNull throws if MapKit
            // returns no layer.
            mapObjectLayer = it
        })

    // The first ring is the outer boundary, the remaining ones are holes
    private fun toPolygon(points: List<List<Point>>) = Polygon(
        LinearRing(points.first()),
        points.drop(1).map { LinearRing(it) },
    )

    /**
     * Each polygon's rings pass through toPoints, so the same longitude/latitude swap applies to
     * every part.
     */
    private fun toMultiPolygon(points: List<List<List<List<Double>>>>) = MultiPolygon(
        points.map { toPolygon(it.toPoints()) }
    )

    // GeoJSON stores coordinates as [longitude, latitude]
    private fun List<List<List<Double>>>.toPoints(): List<List<Point>> =
        map { list ->
            list.map { coordinate ->
                Point(coordinate[1], coordinate[0])
            }
        }


    private fun addMultiPolygon(
        geometry: MapGeometry.MultiPolygonMapGeometry,
        properties: Properties
    ) {

        val multiPolygonObject = toMultiPolygon(geometry.coordinates)

        // Each polygon is added as its own map object instead of adding the MultiPolygon whole, so
        // every part gets styled.
        val linearPolygons = multiPolygonObject.polygons
        linearPolygons.forEach { polygon ->
            val polygonMapObject = getMapObjectLayer().addPolygon(polygon)
            applyStyle(
                polygon = polygonMapObject,
                style = properties.style
            )
        }
    }

    private fun fitCameraToPoints(points: List<LatLng>) {
        // The non-null assertions hold because fitBounds calls this only with two or more points.
        // For example, points (55.7, 37.5) and (55.8, 37.7) give a box from (55.7, 37.5) to (55.8,
        // 37.7).
        val minLat = points.minByOrNull { it.latitude }!!.latitude
        val maxLat = points.maxByOrNull { it.latitude }!!.latitude
        val maxLong = points.maxByOrNull { it.longitude }!!.longitude
        val minLong = points.minByOrNull { it.longitude }!!.longitude

        val boundingBox = BoundingBox(
            Point(minLat, minLong),
            Point(maxLat, maxLong)
        )
        // MapKit computes the position that fits the box. Zoom is then lowered by 0.8 to leave a
        // margin, so 12.0 becomes 11.2, with azimuth and tilt reset to zero.
        val newMapPos = mapView.map.cameraPosition(boundingBox).run {
            CameraPosition(
                target, // Центр
                zoom - 0.8f,
                0f,
                0f
            )
        }

        mapView.map.move(newMapPos)

    }

    companion object {

        private const val POLYGON_LAYER = "POLYGON_LAYER"
    }
}
