/*
 * Builds a User-Agent string from the app name, version, package, build number, Android release
 * and a readable device name, ending with a fixed HTTP client token.
 */
package app.payment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import java.util.Locale

object UserAgent {
    fun buildUserAgent(
        context: Context,
        userAgentName: String,
        versionName: String,
        versionCode: Int,
    ): String {
        return "$userAgentName/$versionName (${context.packageName}; build: $versionCode; os: android ${Build.VERSION.RELEASE}; device: $deviceName) $httpClientName"
    }

    private val httpClientName: String
        get() = "okhttp/4.10.0"

    @get:SuppressLint("DefaultLocale")
    private val deviceName: String
        get() {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            // Drops the manufacturer when the model already starts with it, ignoring case. With
            // manufacturer "acme", model "Acme X1" gives "Acme X1" and model "X1" gives "Acme X1".
            return if (model.lowercase(Locale.getDefault()).startsWith(manufacturer.lowercase(Locale.getDefault()))) {
                model.capitalize()
            } else "${manufacturer.capitalize()} $model"
        }
}
