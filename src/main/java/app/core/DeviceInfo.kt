/*
 * Builds display strings about the device, OS and app for log metadata and support messages.
 */
package app.core

import android.os.Build

/**
 * Информация об устройстве.
 */
object DeviceInfo {

    fun getDeviceModel(): String {
        val manufacturer: String = Build.MANUFACTURER
        val model: String = Build.MODEL

        // Avoids repeating the brand, e.g. manufacturer "Maker" with model "M1" gives "Maker M1",
        // while model "Maker M1" stays as is; the check is case-sensitive.
        return if (model.startsWith(manufacturer)) {
            model
        } else {
            "$manufacturer $model"
        }
    }

    fun getAndroidVersion(): String {
        return "Android SDK: " + Build.VERSION.SDK_INT + " (" + Build.VERSION.RELEASE + ")"
    }

    @JvmStatic
    fun getAppVersion(): String {
        // The version is a fixed literal, not read from package info.
        return String.format("%s", "4.30.0")
    }
}
