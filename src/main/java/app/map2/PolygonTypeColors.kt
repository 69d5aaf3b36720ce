/*
 * One polygon style, made of an area color and a border color as Int values.
 */
package app.map2

data class PolygonTypeColors(
    val areaColor: Int,
    val borderColor: Int
)
