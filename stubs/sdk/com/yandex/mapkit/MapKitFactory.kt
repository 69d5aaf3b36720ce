// Stand-in for the unserved Yandex MapKit SDK (com.yandex.mapkit, native renderer): the shared instance the map
// controller starts and stops. Nothing is rendered here.
package com.yandex.mapkit

import android.content.Context

class MapKitFactory private constructor() {

    fun onStart() = Unit

    fun onStop() = Unit

    companion object {
        private val instance = MapKitFactory()

        @JvmStatic
        fun setApiKey(apiKey: String) = Unit

        @JvmStatic
        fun initialize(context: Context) = Unit

        @JvmStatic
        fun getInstance(): MapKitFactory = instance
    }
}
