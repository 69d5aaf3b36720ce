/*
 * Groups the area and border colors for default and for major polygons.
 */
package app.map2

class PolygonColors(
    val defaultColors: PolygonTypeColors,
    val majorColors: PolygonTypeColors
)
