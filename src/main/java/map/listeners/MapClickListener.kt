/*
 * Callback for a tap on the map itself, with no point.
 */
package map.listeners

interface MapClickListener {
    fun onMapClick()
}
