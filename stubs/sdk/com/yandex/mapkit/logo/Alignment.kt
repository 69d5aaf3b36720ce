// Stand-in for the unserved Yandex MapKit SDK (com.yandex.mapkit.logo): where the map logo is placed.
package com.yandex.mapkit.logo

enum class HorizontalAlignment { LEFT, CENTER, RIGHT }

enum class VerticalAlignment { TOP, BOTTOM }

class Alignment(val horizontalAlignment: HorizontalAlignment, val verticalAlignment: VerticalAlignment)

class Logo {
    var alignment: Alignment? = null
        private set

    fun setAlignment(alignment: Alignment) {
        this.alignment = alignment
    }
}
