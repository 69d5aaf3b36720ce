/*
 * Contract for a host that shows and dismisses dialogs, shows messages and receives a Google Pay
 * PaymentData task. Tagged dialogs can later be dismissed through dismissDialogByTag, and
 * clearDialogs covers every dialog at once.
 */
package app.navigation4

import android.app.Dialog
import androidx.fragment.app.DialogFragment
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.tasks.Task
import ru.pridanor.core.utils.TextContainer

interface DialogCallbacks {

    fun showDialog(
            dialog: DialogFragment,
            tag: String
    )

    /**
     * Shows [dialog] as the one tracked dialog, dismissing the one shown before.
     */
    fun dismissDialog(dialog: Dialog)

    fun showMessage(
            text: TextContainer
    )

    fun handlePaymentResult(
            task: Task<PaymentData>,
            tag: String
    )

    /**
     * The actionText, action and dismissAction parameters may each be null, so text is the only
     * required content.
     */
    fun showActionDialog(
            text: TextContainer,
            actionText: TextContainer?,
            action: (() -> Unit)?,
            dismissAction: (() -> Unit)?
    )

    fun dismissDialogByTag(tag: String)

    fun clearDialogs()
}
