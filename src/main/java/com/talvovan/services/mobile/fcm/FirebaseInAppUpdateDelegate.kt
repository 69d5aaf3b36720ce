/*
 * Drives a flexible in-app update through the Play Core AppUpdateManager. register asks for update
 * info and, while the activity is started, launches the flexible flow with UPDATE_REQUEST_CODE. If
 * the update is already downloaded, it shows the restart snackbar instead. The activity result
 * comes back through the container's listener into onActivityResult. On success, that method
 * registers an install-state listener which shows the snackbar once the download finishes. The
 * snackbar action completes the update, and the listener is unregistered when the activity is
 * destroyed.
 */
package com.talvovan.services.mobile.fcm

import android.app.Activity.RESULT_OK
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.talvovan.services.mobile.AppUpdateDelegate
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.install.model.AppUpdateType.FLEXIBLE
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability.UPDATE_AVAILABLE
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.tasks.OnSuccessListener
import logging.Logger2
import com.google.android.play.core.install.InstallStateUpdatedListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.mobile.AppUpdateContainer
import update.UpdateStrings

class FirebaseInAppUpdateDelegate(
    activity: AppCompatActivity,
    appUpdateContainer: AppUpdateContainer,
    private val appUpdateManager: AppUpdateManager,
    private val snackbar: Snackbar
) : AppUpdateDelegate(activity) {

    /**
     * Kept so that at most one install listener is registered at a time and it can be removed
     * later.
     */
    private var installStateListener: InstallStateUpdatedListener? = null

    init {
        Logger2.d("Init Firebase In App Update Delegate")
        appUpdateContainer.setUpdateStateListener { requestCode, resultCode ->
            Logger2.d("Receive on activity result: $requestCode; $resultCode")
            onActivityResult(requestCode, resultCode)
        }
        // Unregisters on ON_DESTROY so the manager stops holding a listener that refers to this
        // delegate after the activity is gone.
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                installStateListener?.let { appUpdateManager.unregisterListener(it) }
                installStateListener = null
            }
        })
    }

    override fun register() {
        super.register()
        appUpdateManager.appUpdateInfo?.addOnSuccessListener(
            OnSuccessListener<com.google.android.play.core.appupdate.AppUpdateInfo> { appUpdateInfo ->
                Logger2.d("Receive appUpdateInfo: ${appUpdateInfo.updateAvailability()}")
                // The two checks are independent: an available update starts the flow, and an
                // already downloaded one only prompts the user to install it.
                if (appUpdateInfo.updateAvailability() == UPDATE_AVAILABLE) {
                    Logger2.d("AppUpdateInfo is UPDATE_AVAILABLE")
                    onUpdateAvailable(appUpdateInfo)
                }
                if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    Logger2.d("AppUpdateInfo install status is DOWNLOADED")
                    showDownloadedSnackbar()
                }
            }
        )
    }

    // Returns true when the result belongs to the update flow.
    private fun onActivityResult(requestCode: Int, resultCode: Int): Boolean {
        // Results from other requests are reported as not handled.
        if (requestCode != UPDATE_REQUEST_CODE) {
            return false
        }
        // On any other result code no listener is registered, yet the result still counts as
        // handled.
        if (resultCode == RESULT_OK) {
            Logger2.d("Activity result ok")
            val installStateUpdatedListener = InstallStateUpdatedListener { state ->
                Logger2.d(state.toString())
                if (state.installStatus() == InstallStatus.DOWNLOADED) {
                    showDownloadedSnackbar()
                    // Unregisters after the first DOWNLOADED state so the snackbar is not shown
                    // again by later updates.
                    installStateListener?.let { appUpdateManager.unregisterListener(it) }
                }
            }
            // Removes any earlier listener before registering the new one, so a repeated flow does
            // not leave two listeners.
            installStateListener?.let { appUpdateManager.unregisterListener(it) }
            installStateListener = installStateUpdatedListener
            appUpdateManager.registerListener(installStateUpdatedListener)
        }
        return true
    }

    private fun onUpdateAvailable(appUpdateInfo: com.google.android.play.core.appupdate.AppUpdateInfo) {
        Logger2.d("onAppUpdateAvailable: $appUpdateInfo")
        // When the activity is stopped, the flow is not started at all.
        runIfStarted {
            Logger2.d("Activity is not destroyed")
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, FLEXIBLE, this, UPDATE_REQUEST_CODE)
        }
    }

    private fun showDownloadedSnackbar() {
        Logger2.d("onAppUpdateDownloaded")
        // The snackbar is shown only while the activity is started, because it needs a visible
        // screen.
        runIfStarted {
            snackbar.setText(UpdateStrings.MESSAGE)
                .setAction(UpdateStrings.ACTION) { onSnackbarAction(it) }
                .show()
        }
    }

    private fun onSnackbarAction(view: View) {
        Logger2.d("Snackbar action invoked")
        appUpdateManager.completeUpdate()
    }

    companion object {
        /**
         * Marks activity results that belong to the update flow.
         */
        private const val UPDATE_REQUEST_CODE = 100
    }
}
