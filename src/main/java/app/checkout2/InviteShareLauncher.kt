/*
 * Launches a share chooser carrying an invite code, opens web links, and sends an analytics event
 * when the share flow returns. registerLauncher must run first so that shareInvite has a launcher.
 * launch passes the code to ShareContract, which builds the text intent and the chooser, and
 * parseResult reacts when the chooser closes.
 */
package app.checkout2

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment
import app.core.FlagHolder as ShareInviteWithFriendCounterFeature
import app.invite.share.InviteShareAnalytics
import app.ui.insets.withMutableFlag as pendingIntentFlags
import com.talvovan.app.services.applicationSelector.ApplicationSelectorReceiver
import com.talvovan.client.R
import timber.log.Timber

class InviteShareLauncher(
    private val shareCounter: ShareInviteWithFriendCounterFeature,
    private val inviteFriendAnalyticsSender: InviteShareAnalytics
){

    private var launcher: ActivityResultLauncher<String>? = null

    /**
     * registerForActivityResult has to be called before the fragment is started, so call this
     * while the fragment is being created.
     */
    fun registerLauncher(fragment: Fragment) {
        launcher = fragment.registerForActivityResult(ShareContract(), ::ignoreResult)
    }

    fun shareInvite(context: Context, code: String) {
        buildInviteIntent(context, code)
        // Does nothing if registerLauncher was never called.
        launcher?.launch(code)
    }

    fun openUrl(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))

        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    private inner class ShareContract : ActivityResultContract<String, Unit>() {
        override fun createIntent(context: Context, input: String): Intent {
            val sendIntent =
                buildInviteIntent(context, input)

            // Notified with the app the user picks in the chooser
            val receiver = Intent(
                context,
                ApplicationSelectorReceiver::class.java
            )
            // Request code 0 with FLAG_UPDATE_CURRENT means every share reuses one PendingIntent
            // and refreshes its contents.
            val selector = PendingIntent.getBroadcast(
                context, 0, receiver,
                pendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT)
            )

            return Intent.createChooser(sendIntent, context.getString(R.string.share), selector.intentSender)
        }

        override fun parseResult(resultCode: Int, intent: Intent?) {
            // Runs on each return from the chooser whatever resultCode is, so the cancel event is
            // tracked only while shareCounter is disabled.
            if (!shareCounter.isEnabled()) {
                inviteFriendAnalyticsSender.trackInviteCanceled()
            }
        }
    }

    private fun buildInviteIntent(context: Context, code: String): Intent {
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, context.getString(R.string.invite_format, code))
        }
        return sendIntent
    }

    private fun ignoreResult(@Suppress("UNUSED_PARAMETER") result: Unit) {}
}
