/*
 * Command pairing a pending PaymentData task with the tag of its request.
 */
package dialogs

import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.tasks.Task
import navigation.Command

class PaymentDialogData(val paymentTask: Task<PaymentData>, val requestTag: String) : Command
