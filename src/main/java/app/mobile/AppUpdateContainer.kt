package app.mobile

import android.view.View

interface AppUpdateContainer {
    /**
     * View the factory anchors the update snackbar to.
     */
    val containerView: View

    /**
     * Callback takes two ints and returns a Boolean; the container decides what they mean.
     */
    fun setUpdateStateListener(listener: (Int, Int) -> Boolean)
}
