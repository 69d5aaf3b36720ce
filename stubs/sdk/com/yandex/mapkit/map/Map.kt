// Stand-in for the unserved Yandex MapKit SDK (com.yandex.mapkit.map): a map without a renderer. It keeps the
// camera position and the placemarks and polygons the code sets, and tells the listeners about camera moves.
package com.yandex.mapkit.map

import android.graphics.PointF
import com.yandex.mapkit.geometry.BoundingBox
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.geometry.Polygon
import com.yandex.mapkit.logo.Logo
import com.yandex.runtime.image.ImageProvider
import kotlin.math.abs
import kotlin.math.ln
import kotlin.math.max

class CameraPosition(val target: Point, val zoom: Float, val azimuth: Float, val tilt: Float)

enum class CameraUpdateReason { GESTURES, APPLICATION }

interface CameraListener {
    fun onCameraPositionChanged(map: Map, cameraPosition: CameraPosition, cameraUpdateReason: CameraUpdateReason, finished: Boolean)
}

class MapLoadStatistics

fun interface MapLoadedListener {
    fun onMapLoaded(statistics: MapLoadStatistics)
}

class IconStyle {
    var anchor: PointF? = null
        private set

    fun setAnchor(anchor: PointF): IconStyle = apply { this.anchor = anchor }
}

class PlacemarkMapObject(val geometry: Point, val icon: ImageProvider) {
    var iconStyle: IconStyle? = null
        private set

    fun setIconStyle(style: IconStyle) {
        iconStyle = style
    }
}

class PolygonMapObject(val geometry: Polygon) {
    var fillColor: Int = 0
    var strokeColor: Int = 0
    var strokeWidth: Float = 0f
}

class MapObjectCollection {
    val placemarks = mutableListOf<PlacemarkMapObject>()
    val polygons = mutableListOf<PolygonMapObject>()

    fun addPlacemark(point: Point, image: ImageProvider): PlacemarkMapObject =
        PlacemarkMapObject(point, image).also { placemarks.add(it) }

    fun addPolygon(polygon: Polygon): PolygonMapObject = PolygonMapObject(polygon).also { polygons.add(it) }
}

class Map {
    private val cameraListeners = mutableListOf<CameraListener>()
    private val layers = mutableMapOf<String, MapObjectCollection>()
    private var mapLoadedListener: MapLoadedListener? = null
    private var loaded = false

    var cameraPosition = CameraPosition(Point(0.0, 0.0), 0f, 0f, 0f)
        private set
    val minZoom = 0f
    val maxZoom = 21f
    val logo = Logo()
    val mapObjects = MapObjectCollection()

    /**
     * Listeners are held by strong reference here, unlike MapKit, which keeps only weak references
     * to them, so a listener nothing else refers to still hears camera moves in this stub.
     */
    fun addCameraListener(listener: CameraListener) {
        cameraListeners.add(listener)
    }

    fun move(position: CameraPosition) {
        cameraPosition = position
        cameraListeners.toList().forEach {
            it.onCameraPositionChanged(this, position, CameraUpdateReason.APPLICATION, true)
        }
    }

    fun setMapLoadedListener(listener: MapLoadedListener?) {
        mapLoadedListener = listener
        if (loaded) listener?.onMapLoaded(MapLoadStatistics())
    }

    internal fun onLoaded() {
        loaded = true
        mapLoadedListener?.onMapLoaded(MapLoadStatistics())
    }

    fun addMapObjectLayer(layerId: String): MapObjectCollection = layers.getOrPut(layerId) { MapObjectCollection() }

    /** The position that shows the whole box: its centre, at the zoom where the larger span fills the map. */
    fun cameraPosition(box: BoundingBox): CameraPosition {
        // The zoom ignores the view's size, unlike MapKit, which fits the box into the map view: a
        // one-degree span gives log2 360, about 8.49, at any size.
        val latSpan = abs(box.northEast.latitude - box.southWest.latitude)
        val lonSpan = abs(box.northEast.longitude - box.southWest.longitude)
        val span = max(max(latSpan, lonSpan), 1e-6)
        val zoom = (ln(360.0 / span) / ln(2.0)).toFloat().coerceIn(minZoom, maxZoom)
        val target = Point(
            (box.southWest.latitude + box.northEast.latitude) / 2,
            (box.southWest.longitude + box.northEast.longitude) / 2
        )
        return CameraPosition(target, zoom, 0f, 0f)
    }
}
