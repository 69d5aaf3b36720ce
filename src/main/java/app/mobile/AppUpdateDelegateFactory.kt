package app.mobile

import androidx.appcompat.app.AppCompatActivity
import com.talvovan.services.mobile.AppUpdateDelegate
import com.talvovan.services.mobile.fcm.FirebaseInAppUpdateDelegate
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManagerFactory

class AppUpdateDelegateFactory(private val mobileService: MobileService) {

    fun createUpdateDelegate(activity: AppCompatActivity, appUpdateContainer: AppUpdateContainer): AppUpdateDelegate? {
        // Exhaustive when: adding a MobileServiceType value forces a branch here.
        return when (mobileService.providerType) {
            MobileServiceType.GOOGLE -> {
                // Snackbar starts with empty text and an indefinite duration, so it stays until
                // dismissed in code.
                FirebaseInAppUpdateDelegate(
                        activity = activity,
                        appUpdateContainer = appUpdateContainer,
                        appUpdateManager = AppUpdateManagerFactory.create(activity),
                        snackbar = Snackbar.make(appUpdateContainer.containerView, "", Snackbar.LENGTH_INDEFINITE)
                )
            }
            // Only GOOGLE gets a delegate; callers must handle null for the other types.
            MobileServiceType.HUAWEI -> null
            MobileServiceType.UNKNOWN -> null
        }
    }
}
