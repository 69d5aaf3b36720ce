/*
 * Decides whether the user is far enough from an address to warn, and whether enough time has
 * passed since the last warning. Both thresholds come from the feature source, and the last-shown
 * time lives in private shared preferences. Callers check distance and isWarningDue, then record a
 * shown warning with saveWarningTime; clearWarningTime makes the next check due again.
 */
package app.core

import android.content.Context
import android.location.Location
import app.featureflags2.FeatureSource

class DistanceWarning(
    private val remoteConfigProvider: FeatureSource,
    context: Context,
) {
    private val prefs = context.getSharedPreferences(
        "distance_warning_preferences",
        Context.MODE_PRIVATE,
    )

    fun isTooFarFrom(userPosition: Location, addressPosition: Location): Boolean {
        // distanceTo returns metres, so the trigger distance is compared in metres; a distance
        // exactly equal to it does not count as exceeded.
        return isDistanceExceeded(userPosition.distanceTo(addressPosition))
    }

    fun isDistanceExceeded(distance: Float): Boolean {
        return distance > remoteConfigProvider.getTriggerDistance()
    }

    fun isWarningDue(): Boolean {
        // With nothing stored, the default 0 makes the elapsed time roughly the current epoch
        // time, so the first check is due.
        val lastRequest = prefs.getLong(LAST_TIME_WARNING_SHOWN, 0)
        val currentTime = System.currentTimeMillis()
        // The timer value is compared against a millisecond difference, e.g. 3600000 needs more
        // than one hour since the last save.
        val isPastInterval = (currentTime - lastRequest) > remoteConfigProvider.getPromtTimerValue()
        return isPastInterval
    }

    fun saveWarningTime() {
        prefs
            .edit()
            .putLong(LAST_TIME_WARNING_SHOWN, System.currentTimeMillis())
            .apply()
    }

    fun clearWarningTime() {
        prefs
            .edit()
            .remove(LAST_TIME_WARNING_SHOWN)
            .apply()
    }

    companion object {
        private const val LAST_TIME_WARNING_SHOWN = "last_time_warning_shown"
    }
}
