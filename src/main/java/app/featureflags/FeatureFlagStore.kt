/*
 * Reads and writes boolean flags, keyed by each Feature2 key, in a private preferences file.
 */
package app.featureflags

import android.content.Context
import android.content.SharedPreferences
import app.feature.Feature2

/**
 * Responsible for storing remotely toggleable feature flag in shared preferences.
 */
class FeatureFlagStore(context: Context) {
    private val preferences: SharedPreferences =
        context.getSharedPreferences("remote.featureFlags", Context.MODE_PRIVATE)

    /**
     * A flag that was never written reads as false.
     */
    fun isEnabled(feature: Feature2): Boolean =
        preferences.getBoolean(feature.key, false)

    fun setEnabled(feature: Feature2, isEnable: Boolean) {
        // apply updates the in-memory values at once and writes to disk in the background.
        preferences.edit().run {
            putBoolean(feature.key, isEnable)
            apply()
        }
    }
}
