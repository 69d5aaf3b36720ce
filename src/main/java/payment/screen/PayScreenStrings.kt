package payment.screen

import com.talvovan.client.R

/**
 * Strings of the card form's close dialog from R under the names their callers use.
 */
object PayScreenStrings {
    val closeTitle = R.string.pay_screen_close_title
    val closeMessage = R.string.pay_screen_close_message
    val stayButton = R.string.pay_screen_stay
    val leaveButton = R.string.pay_screen_leave
}
