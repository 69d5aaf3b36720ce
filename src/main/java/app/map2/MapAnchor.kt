/*
 * Named anchor fraction pairs: CENTER_BOTTOM sets x to half width and y to full height.
 */
package app.map2

enum class MapAnchor(
    val anchorX: Float,
    val anchorY: Float
) {

    CENTER(0.5F, 0.5F),
    CENTER_BOTTOM(0.5F, 1F)

}
