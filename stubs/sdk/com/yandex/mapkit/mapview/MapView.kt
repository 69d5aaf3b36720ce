// Stand-in for the unserved Yandex MapKit SDK (com.yandex.mapkit.mapview): a plain view holding a map that draws
// no tiles, only a solid placeholder colour. The map counts as loaded once the view is attached to a window.
package com.yandex.mapkit.mapview

import android.content.Context
import android.graphics.Color
import android.widget.FrameLayout
import com.yandex.mapkit.map.Map

class MapView(context: Context) : FrameLayout(context) {
    val map = Map()
    val isValid: Boolean get() = true

    init {
        setBackgroundColor(Color.rgb(0xDC, 0xE8, 0xD5))
    }

    fun onStart() = Unit

    fun onStop() = Unit

    fun onMemoryWarning() = Unit

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        map.onLoaded()
    }
}
