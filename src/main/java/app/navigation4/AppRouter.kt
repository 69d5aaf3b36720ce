/*
 * Turns the app's navigation requests into commands, using the inherited executeCommands,
 * navigateTo, newRootChain, replaceScreen and back calls. Dialog, message, payment and class-based
 * screen requests become data objects from the dialogs package, and MainNavigator's applyCommand
 * routes these to its host callbacks. Plain screens go through the base router's own navigation
 * calls. goTo picks between those two paths by whether the screen is an ActivityScreen. Results
 * come back through ResultListener, and the typed listeners filter them by class before calling a
 * lambda.
 */
package app.navigation4

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import navigation.Disposable
import navigation.NavigationRouter
import navigation.ResultListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.PaymentData
import dialogs.ActionDialogData
import dialogs.DialogConfig
import dialogs.DialogCount
import dialogs.DialogHeaderConfig
import dialogs.DialogTag
import dialogs.MessageDialogData
import dialogs.NoDialog
import dialogs.PaymentDialogData
import dialogs.ScreenDialogData
import di.UrlResolver
import app.model2.IdentifiedItem
import ru.pridanor.core.utils.TextContainer
import styles.CloseStyle
import styles.SheetStyle

/**
 * The app's router: screens, dialogs, messages and results, as commands for the current navigator.
 */
open class Router(private val dependencies: UrlResolver) : NavigationRouter() {

    /**
     * The UrlResolver turns the URL into a Screen, which then goes through goTo with no animation
     * and isSingleScreen false.
     */
    fun openUrl(url: String) {

        goTo(dependencies.resolve(url))
    }

    fun showMessage(text: TextContainer) {

        executeCommands(MessageDialogData(text))
    }

    fun showSnackbarWithAction(
        text: TextContainer,
        action: (() -> Unit)? = null,
        actionText: TextContainer? = null,
        onDismissAction: (() -> Unit)? = null
    ) {

        executeCommands(ActionDialogData(text, actionText, action, onDismissAction))
    }

    /**
     * Wraps the raw string so it takes the same MessageDialogData path as showMessage.
     */
    fun showToast(message: String) {

        executeCommands(MessageDialogData(TextContainer.StringTextContainer(message)))
    }

    /**
     * MainNavigator handles DialogTag by asking its host to dismiss the dialog with this tag; no
     * fragment back-stack entry is popped.
     */
    fun popToTag(tag: String) {

        executeCommands(DialogTag(tag))
    }

    fun goTo(screen: Screen, animation: TransitionAnimation? = null, isSingleScreen: Boolean = false) {

        // The wrapper only replaces the transition; key, fragment and clearContainer still come
        // from the original screen.
        val screenToShow = if (animation != null)
            AnimatedScreen(screen, animation) else
            screen

        // The check uses the original screen, not the wrapper, so an ActivityScreen is sent as
        // ScreenDialogData and the animation argument does not reach it; isSingleScreen has an
        // effect only on this branch.
        if (screen is ActivityScreen) {

            executeCommands(ScreenDialogData(screen, isSingleScreen))
        } else {

            navigateTo(screenToShow)
        }
    }

    /**
     * MainNavigator's handleBack pops count back-stack entries, or every entry when count is at
     * least the stack size.
     */
    fun popScreens(count: Int) {

        executeCommands(DialogCount(count))
    }

    /**
     * Calls the base router's back(), unlike goBack, which sends NoDialog.
     */
    fun finish() {

        back()
    }

    /**
     * MainNavigator turns NoDialog into host.clearDialogs(); this command pops no fragment.
     */
    fun goBack() {

        executeCommands(NoDialog)
    }

    /**
     * MainNavigator passes the task and the tag, as requestTag, to the host's handlePaymentResult.
     */
    fun requestPayment(task: Task<PaymentData>, tag: String) {

        executeCommands(PaymentDialogData(task, tag))
    }

    fun setScreens(vararg screens: Screen) {

        newRootChain(*screens)
    }

    fun replace(screen: Screen) {

        replaceScreen(screen)
    }

    /**
     * style decides which of the two sheet buttons is visible, closeStyle places and labels the
     * close text, and buttonAction runs for either button with the sheet as its DialogInterface.
     */
    fun showBottomSheet(
        style: SheetStyle,
        closeStyle: CloseStyle = CloseStyle.createDefault(),
        header: TextContainer,
        title: TextContainer,
        desc: TextContainer? = null,
        buttonAction: (DialogInterface) -> Unit
    ) {

        executeCommands(
            DialogHeaderConfig(
                style, closeStyle, header, title, desc, buttonAction
            )
        )
    }

    /**
     * Every part is optional, and MainNavigator adds each one only when its value is present;
     * cancelable false stops back-press and outside-touch cancels.
     */
    fun showAlertDialog(
        title: TextContainer? = null,
        message: TextContainer? = null,
        positiveButtonText: TextContainer? = null,
        neutralButtonText: TextContainer? = null,
        negativeButtonText: TextContainer? = null,
        itemsList: List<IdentifiedItem>? = null,
        onItemPressedAction: ((DialogInterface, IdentifiedItem) -> Unit)? = null,
        positiveButtonAction: ((DialogInterface, Int) -> Unit)? = null,
        neutralButtonAction: ((DialogInterface, Int) -> Unit)? = null,
        negativeButtonAction: ((DialogInterface, Int) -> Unit)? = null,
        onDismissAction: ((DialogInterface) -> Unit)? = null,
        onCancelAction: ((DialogInterface) -> Unit)? = null,
        cancelable: Boolean = true
    ) {

        executeCommands(
            DialogConfig(
                title, message,
                positiveButtonText, neutralButtonText, negativeButtonText,
                itemsList,
                onItemPressedAction, positiveButtonAction,
                neutralButtonAction, negativeButtonAction,
                onDismissAction, onCancelAction,
                cancelable
            )
        )
    }

    fun setResultListener(key: String, listener: ResultListener): Disposable =
        addResultListener(key, listener)

    /**
     * Same path as goTo with an ActivityScreen, but isSingleScreen is fixed to false, so no check
     * for an existing copy is made.
     */
    fun openScreen(screen: ActivityScreen) {

        executeCommands(ScreenDialogData(screen, false))
    }

    /**
     * Passes a result to the lambda only when its runtime class is clazz or a subtype; any other
     * result is dropped without error.
     */
    class TypedCommandListener<T : Any>(
        private val clazz: Class<T>,
        private val listener: (T) -> Unit
    ) : ResultListener {

        override fun onResult(data: Any) {

            // Example: with clazz CharSequence, a String result reaches the lambda and an Int
            // result does not. A primitive class such as Int::class.java never matches, since a
            // boxed result reports java.lang.Integer.
            if (clazz.isAssignableFrom(data.javaClass)) {

                listener.invoke(@Suppress("UNCHECKED_CAST") (data as T))
            }
        }
    }

    /**
     * Same filtering as TypedCommandListener, reached through interface delegation to an instance
     * built from the same arguments.
     */
    class TypedResultListener<T : Any>(
        clazz: Class<T>,
        listener: (T) -> Unit
    ) : ResultListener by TypedCommandListener(clazz, listener)

    /**
     * Because it is a Screen, MainNavigator.setupFragmentTransaction applies the overriding
     * transitionAnimation to it.
     */
    private class AnimatedScreen(
        private val screen: Screen,
        private val transitionAnimation: TransitionAnimation
    ) : Screen {

        override val screenKey: String
            get() = screen.screenKey

        override val transition: TransitionAnimation
            get() = transitionAnimation

        override fun createFragment(factory: FragmentFactory): Fragment {
            return screen.createFragment(factory)
        }

        override val clearContainer: Boolean
            get() = screen.clearContainer
    }
}
