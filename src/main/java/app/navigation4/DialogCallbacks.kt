package app.navigation4

import android.app.Dialog
import androidx.fragment.app.c_2
import com.google.android.gms.wallet.PaymentData
import kj.Task
import ru.pridanor.core.utils.TextContainer

interface DialogCallbacks {

    fun showDialog(
            dialog: c_2,
            tag: String
    )

    fun dismissDialog(dialog: Dialog)

    fun showMessage(
            text: TextContainer
    )

    fun handlePaymentResult(
            task: Task<PaymentData>,
            tag: String
    )

    /**
     * Separate lambdas for the action and for dismissal, so the caller handles both outcomes.
     */
    fun showActionDialog(
            text: TextContainer,
            actionText: TextContainer,
            action: () -> Unit,
            dismissAction: () -> Unit
    )

    /**
     * Takes a tag string, the same kind of key that showDialog and handlePaymentResult receive.
     */
    fun dismissDialogByTag(tag: String)

    fun clearDialogs()
}
