/*
 * Executes router commands against an activity's fragments and dialogs. applyCommand sends each
 * dialogs command to a handler. Dialogs, messages, snackbars and payment tasks are built here or
 * passed straight to the activity through DialogCallbacks. DialogCount pops the fragment back
 * stack, and anything unmatched falls to the base AppNavigator. Class-based screens either open as
 * a DialogFragment on the host or become a Forward command that re-enters applyCommand. handleBack
 * keeps the inherited localStackCopy in step with the fragment back stack, and
 * setupFragmentTransaction adds each Screen's transition to the transactions it receives.
 */
package app.navigation4

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.util.getColorFromAttr
import com.talvovan.navigation.R
import com.talvovan.navigation.databinding.DialogBottomSheetBinding
import navigation.Command
import navigation.Forward
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.google.android.material.bottomsheet.BottomSheetDialog
import dialogs.ActionDialogData
import dialogs.DialogConfig
import dialogs.DialogCount
import dialogs.DialogHeaderConfig
import dialogs.DialogTag
import dialogs.MessageDialogData
import dialogs.NoDialog
import dialogs.PaymentDialogData
import dialogs.ScreenDialogData
import styles.CloseStyle
import styles.SheetStyle
import app.ui.show

class MainNavigator : AppNavigator {

    /**
     * The activity itself, seen through DialogCallbacks; every dialog, message, payment task and
     * DialogFragment screen built here is passed to it.
     */
    private val host: DialogCallbacks

    constructor(activity: FragmentActivity, containerId: Int) : super(activity, containerId) {
        // The activity must implement DialogCallbacks, or this cast throws ClassCastException
        // during construction.
        this.host = activity as DialogCallbacks
    }

    override fun setupFragmentTransaction(
        screen: FragmentScreen,
        fragmentTransaction: FragmentTransaction,
        currentFragment: Fragment?,
        nextFragment: Fragment
    ) {

        // Only Screen instances get custom animations; other FragmentScreen types get none here,
        // since the base method is not called.
        if (screen is Screen) {
            fragmentTransaction.applyTransition(screen.transition)
        }
    }

    private fun handleFinish(command: DialogTag) {

        // Only dismisses the tagged dialog; the fragment back stack and localStackCopy are left as
        // they are.
        host.dismissDialogByTag(command.tag)
    }

    private fun handleBack(command: DialogCount) {

        val backStackEntryCount = fragmentManager.backStackEntryCount

        // Example: with 5 entries and count 2, entry index 2 is the target, so entries 3 and 4 are
        // popped and 3 remain. With count 0, the target is the top entry and nothing is popped. A
        // negative count would index past the top of the stack.
        if (backStackEntryCount > command.count) {

            val backStackEntry = fragmentManager.getBackStackEntryAt(backStackEntryCount - command.count - 1)

            // Flag 0 pops down to that entry without removing it. Because the pop is by name, it
            // stops at the intended entry only when entry names are set and distinct.
            fragmentManager.popBackStack(backStackEntry.name, 0)
            // Keep the local stack copy in sync with the popped entries
            repeat(command.count) { localStackCopy.removeLast() }
        } else {

            // A count at or above the entry count removes every entry, including the bottom one,
            // and empties the local copy to match.
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            localStackCopy.clear()
        }
    }

    private fun handleExitActivity() {

        // NoDialog pops no fragment; it only asks the host to clear its dialogs.
        host.clearDialogs()
    }

    /**
     * A positive or neutral button appears only when its action is set; a negative button appears with its text
     * (a "No" that only closes the dialog needs no action).
     */
    private fun showAlertDialog(command: DialogConfig) {

        // The built dialog is not shown here; it is handed to the host through dismissDialog.
        host.dismissDialog(

            AlertDialog.Builder(activity)
                .apply {

                    command.title?.let { title -> setTitle(title.getText(activity)) }
                    command.message?.let { message -> setMessage(message.getText(activity)) }

                    // The click goes through onPositiveClick, which reads the action from command
                    // again rather than using this captured value.
                    command.positiveButtonAction?.let { action ->

                        setPositiveButton(
                            command.positiveButtonText?.getText(activity)
                        ) { di, which -> onPositiveClick(command, di, which) }
                    }

                    command.itemsList?.let {

                        // Labels keep the list's order, so the clicked index maps straight back to
                        // its IdentifiedItem in onItemClick.
                        val items = it.map { item -> item.label() }.toTypedArray()

                        setItems(items) { di, which -> onItemClick(command, di, which) }
                    }

                    command.neutralButtonAction?.let { action ->

                        setNeutralButton(
                            command.neutralButtonText?.getText(activity)
                        ) { di, which -> onNeutralClick(command, di, which) }
                    }

                    command.negativeButtonText?.let { text ->

                        setNegativeButton(
                            text.getText(activity)
                        ) { di, which -> onNegativeClick(command, di, which) }
                    }

                    // The cancel listener runs on back press or outside touch when cancelable. The
                    // dismiss listener runs on every close, button clicks included.
                    setOnCancelListener { di -> onCancel(command, di) }
                        .setOnDismissListener { di -> onDismiss(command, di) }
                        .setCancelable(command.cancelable)
                }
                .create()
        )
    }

    private fun onPositiveClick(command: DialogConfig, di: DialogInterface, which: Int) {

        command.positiveButtonAction?.invoke(di, which)
    }

    private fun onItemClick(command: DialogConfig, di: DialogInterface, which: Int) {

        // This listener is only set when itemsList is non-null, so orEmpty() never yields the
        // empty list here.
        command.onItemPressedAction?.invoke(di, command.itemsList.orEmpty()[which])
    }

    private fun onNeutralClick(command: DialogConfig, di: DialogInterface, which: Int) {

        command.neutralButtonAction?.invoke(di, which)
    }

    private fun onNegativeClick(command: DialogConfig, di: DialogInterface, which: Int) {

        command.negativeButtonAction?.invoke(di, which)
    }

    private fun onCancel(command: DialogConfig, di: DialogInterface) {

        command.onCancelAction?.invoke(di)
    }

    private fun onDismiss(command: DialogConfig, di: DialogInterface) {

        command.onDismissAction?.invoke(di)
    }

    private fun showBottomSheet(command: DialogHeaderConfig) {

        // Builds the sheet from the dialog_bottom_sheet layout and binds it through the
        // contentLayout view inside it.
        val bindView = BottomSheetDialog(activity, R.style.BottomSheetDialogTheme).apply {

            setContentView(R.layout.dialog_bottom_sheet)

            // Throws if the inflated sheet has no contentLayout view.
            val bind = DialogBottomSheetBinding.bind(requireNotNull(findViewById<View>(R.id.contentLayout)))

            // This when is an expression over the Position enum, so a new Position value will not
            // compile until it gets a branch here.
            val closeView: TextView = when (command.closeStyle.position) {

                CloseStyle.Position.TOP_LEFT -> bind.titleText
                CloseStyle.Position.TOP_RIGHT -> bind.messageText
            }

            closeView.show()

            // Closing through this view cancels the sheet without running buttonAction.
            closeView.setOnClickListener { onCancelClick(this@apply, it) }
            closeView.setTextColor(activity.getColorFromAttr(command.closeStyle.textColor))
            closeView.text = command.closeStyle.text.getText(activity)

            with(command.style) {

                val acceptButton = bind.primaryButton
                val declineButton = bind.secondaryButton

                // Accept shows only the primary button and Cancel shows only the secondary one; a
                // style that is neither hides both.
                acceptButton.visibility = if (this is SheetStyle.Accept) View.VISIBLE else View.GONE
                declineButton.visibility = if (this is SheetStyle.Cancel) View.VISIBLE else View.GONE

                if (this is SheetStyle.Accept) {
                    // Only Accept supplies a label; the secondary button keeps the text from the
                    // layout.
                    bind.primaryButton.text = text.getText(activity)
                }
            }

            bind.footerText.text = command.header.getText(activity)
            bind.valueText.text = command.title.getText(activity)

            // A null or empty description leaves subtitleText as the layout has it; show() is
            // called only for non-empty text.
            val orEmpty = command.desc?.getText(activity) ?: ""

            if (orEmpty.isNotEmpty()) {

                bind.subtitleText.show()
                bind.subtitleText.text = orEmpty
            }

            // Both buttons run the same command.buttonAction. Neither handler closes the sheet;
            // buttonAction receives the dialog and can do so itself.
            val buttonAction: (View) -> Unit = { command.buttonAction(this@apply) }

            bind.primaryButton.setOnClickListener { onAcceptClick(buttonAction, it) }
            bind.secondaryButton.setOnClickListener { onDeclineClick(buttonAction, it) }
        }

        // Like the alert dialog, the sheet is passed to the host through dismissDialog rather than
        // shown here.
        host.dismissDialog(bindView)
    }

    private fun onCancelClick(dialog: BottomSheetDialog, view: View) {

        dialog.cancel()
    }

    private fun onAcceptClick(buttonAction: (View) -> Unit, view: View) {

        buttonAction.invoke(view)
    }

    private fun onDeclineClick(buttonAction: (View) -> Unit, view: View) {

        buttonAction.invoke(view)
    }

    private fun showScreen(command: ScreenDialogData) {

        if (command.isSingleScreen) {

            // Matches only the exact class among this manager's current fragments; a subclass of
            // screenClass does not count.
            val hasScreenOnStack = fragmentManager.fragments.any { it.javaClass == command.screen.screenClass }

            if (hasScreenOnStack) {

                // A duplicate single-screen request is dropped silently, with no command sent
                // further.
                return
            }
        }

        // DialogFragment classes go to the host, tagged with screenKey. Other classes go forward
        // over the screen under them, which stays on the stack for their result.
        if (DialogFragment::class.java.isAssignableFrom(command.screen.screenClass)) {

            // createFragment must return a DialogFragment here, or the cast throws. The host
            // receives the screenKey as the dialog's tag.
            host.showDialog(
                command.screen.createFragment(fragmentFactory) as DialogFragment,
                command.screen.screenKey
            )
        } else {

            // Forward re-enters applyCommand and falls to the base navigator. ActivityScreen
            // defaults give it clearContainer false and NoTransition, both read by
            // setupFragmentTransaction.
            applyCommand(Forward(command.screen))
        }
    }

    private fun handlePayment(command: PaymentDialogData) {

        host.handlePaymentResult(command.paymentTask, command.requestTag)
    }

    private fun showSnackbar(command: ActionDialogData) {

        host.showActionDialog(
            command.messageText,
            command.actionText,
            command.action,
            command.onDismissAction
        )
    }

    private fun showMessage(command: MessageDialogData) {

        host.showMessage(command.message)
    }

    override fun applyCommand(command: Command) {

        // Each dialogs command type has its own handler; any other command, including the Forward
        // built in showScreen, goes to AppNavigator.
        when (command) {

            is DialogConfig -> showAlertDialog(command)

            is DialogHeaderConfig -> showBottomSheet(command)

            is DialogTag -> handleFinish(command)

            is MessageDialogData -> showMessage(command)

            is ActionDialogData -> showSnackbar(command)

            is PaymentDialogData -> handlePayment(command)

            is ScreenDialogData -> showScreen(command)

            is DialogCount -> handleBack(command)

            is NoDialog -> handleExitActivity()

            else -> super.applyCommand(command)
        }
    }
}
