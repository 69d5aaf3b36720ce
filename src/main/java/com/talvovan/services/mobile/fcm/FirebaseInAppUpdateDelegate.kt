package com.talvovan.services.mobile.fcm

import android.app.Activity.RESULT_OK
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.talvovan.services.mobile.AppUpdateDelegate
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.install.model.AppUpdateType.FLEXIBLE
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability.UPDATE_AVAILABLE
import jk.b_2
import kj.e_2
import logging.Logger2
import mk.a_2
import app.mobile.AppUpdateContainer
import update.UpdateStrings

class FirebaseInAppUpdateDelegate(
    activity: AppCompatActivity,
    appUpdateContainer: AppUpdateContainer,
    private val appUpdateManager: b_2,
    private val snackbar: Snackbar
) : AppUpdateDelegate(activity) {

    private var installStateListener: a_2? = null

    init {
        Logger2.d("Init Firebase In App Update Delegate")
        appUpdateContainer.setUpdateStateListener { requestCode, resultCode ->
            Logger2.d("Receive on activity result: $requestCode; $resultCode")
            onActivityResult(requestCode, resultCode)
        }
    }

    override fun register() {
        super.register()
        appUpdateManager.c()?.g(
            e_2<jk.a_2> { appUpdateInfo ->
                Logger2.d("Receive appUpdateInfo: ${appUpdateInfo.c()}")
                // The two checks are independent, so one info can both launch the flow and show
                // the snackbar.
                if (appUpdateInfo.c() == UPDATE_AVAILABLE) {
                    Logger2.d("AppUpdateInfo is UPDATE_AVAILABLE")
                    onUpdateAvailable(appUpdateInfo)
                }
                if (appUpdateInfo.a() == InstallStatus.DOWNLOADED) {
                    Logger2.d("AppUpdateInfo install status is DOWNLOADED")
                    showDownloadedSnackbar()
                }
            }
        )
    }

    // Returns true when the result belongs to the update flow.
    private fun onActivityResult(requestCode: Int, resultCode: Int): Boolean {
        if (requestCode != UPDATE_REQUEST_CODE) {
            return false
        }
        // A listener is only registered when the result is RESULT_OK. Other result codes for this
        // request still count as handled.
        if (resultCode == RESULT_OK) {
            Logger2.d("Activity result ok")
            val installStateUpdatedListener = a_2 { state ->
                Logger2.d(state.toString())
                if (state.c() == InstallStatus.DOWNLOADED) {
                    showDownloadedSnackbar()
                    installStateListener?.let { appUpdateManager.d(it) }
                }
            }
            // The field is set before the listener is passed on, so the DOWNLOADED branch above
            // finds it when it reads installStateListener.
            installStateListener = installStateUpdatedListener
            appUpdateManager.e(installStateUpdatedListener)
        }
        return true
    }

    private fun onUpdateAvailable(appUpdateInfo: jk.a_2) {
        Logger2.d("onAppUpdateAvailable: $appUpdateInfo")
        // The launch needs the Activity as receiver, so it only runs while started.
        runIfStarted {
            Logger2.d("Activity is not destroyed")
            appUpdateManager.b(appUpdateInfo, FLEXIBLE, this, UPDATE_REQUEST_CODE)
        }
    }

    private fun showDownloadedSnackbar() {
        Logger2.d("onAppUpdateDownloaded")
        // A download finishing while stopped shows nothing here. The DOWNLOADED check in register
        // can show it on a later call.
        runIfStarted {
            snackbar.r0(UpdateStrings.MESSAGE)
                .p0(UpdateStrings.ACTION) { onSnackbarAction(it) }
                .Y()
        }
    }

    private fun onSnackbarAction(view: View) {
        Logger2.d("Snackbar action invoked")
        appUpdateManager.a()
    }

    companion object {
        /**
         * Must match the code used for the launch, or onActivityResult ignores the result.
         */
        private const val UPDATE_REQUEST_CODE = 100
    }
}
