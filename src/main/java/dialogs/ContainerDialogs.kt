package dialogs

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.talvovan.client.R

/** The one-time "rate the app" dialog: OK opens the app's store page and reports the rating through [onRated]. */
fun createRateAppDialog(activity: Activity, onRated: () -> Unit): AlertDialog =
    AlertDialog.Builder(activity)
        .setTitle(R.string.rate_dialog_title)
        .setMessage(R.string.rate_dialog_message)
        .setPositiveButton(R.string.rate_dialog_ok) { _, _ ->
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}")))
                onRated()
            } catch (e: ActivityNotFoundException) {
                // No app can open the store page; the rating stays unreported.
            }
        }
        .setNegativeButton(R.string.rate_dialog_no, null)
        .create()

/** Dismisses the dialog fragment shown under [tag], if there is one. */
fun dismissFragmentDialog(activity: FragmentActivity, tag: String) {
    (activity.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dismiss()
}
