/*
 * Pairs a marker bitmap with its coordinates and the anchor that places it.
 */
package app.map2

import android.graphics.Bitmap

data class BitmapMarker(
    val bitmap: Bitmap,
    val lat: Double,
    val lon: Double,
    val gravity: MapAnchor
)
