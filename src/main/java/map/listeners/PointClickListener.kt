/*
 * Callbacks for a tap or a long press on a map point.
 */
package map.listeners

import app.map2.GeoPoint2

interface PointClickListener {
    fun onPointClick(point: GeoPoint2)
    fun onPointLongClick(point: GeoPoint2)
}
