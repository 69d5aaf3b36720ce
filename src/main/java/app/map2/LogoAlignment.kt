/*
 * Maps four corner choices to MapKit logo Alignment values. Each constant builds its horizontal
 * and vertical pair once, when the enum class is loaded.
 */
package app.map2

import com.yandex.mapkit.logo.Alignment
import com.yandex.mapkit.logo.HorizontalAlignment
import com.yandex.mapkit.logo.VerticalAlignment

enum class LogoAlignment(
    val alignment: Alignment
) {

    TOP_LEFT(Alignment(HorizontalAlignment.LEFT, VerticalAlignment.TOP)),
    TOP_RIGTH(Alignment(HorizontalAlignment.RIGHT, VerticalAlignment.TOP)),
    BOTTOM_LEFT(Alignment(HorizontalAlignment.LEFT, VerticalAlignment.BOTTOM)),
    BOTTOM_RIGHT(Alignment(HorizontalAlignment.RIGHT, VerticalAlignment.BOTTOM))

}
