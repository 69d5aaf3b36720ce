package app.location.gps

/** Tells whether the device has a GPS location provider. */
interface LocationProviderRx {
    fun isGpsAvailable(): Boolean
}
