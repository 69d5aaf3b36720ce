/*
 * Callback that receives the map's new zoom level as a Float.
 */
package map.listeners

interface ZoomListener {
    fun onZoomChanged(zoom: Float)
}
