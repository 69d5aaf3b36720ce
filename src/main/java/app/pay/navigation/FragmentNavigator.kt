/*
 * Carries out navigation commands by swapping fragments in one container of the given activity.
 * Each batch first flushes pending fragment transactions, then runs its commands in order. Show
 * commands replace the container's fragment and record a back-stack entry named by the screen key.
 * Back commands pop entries. When no earlier entry is left, or a Finish command arrives, the
 * activity ends with a result intent.
 */
package app.pay.navigation

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.fragment.FragmentTransactions
import app.telnotia.TelnoTiaResultIntents
import com.yandex.pay.core.YandexPayResult
import pay.ui.BaseViewModelFragment

/**
 * Реализация [CommandNavigator] через FragmentManager текущей Activity.
 */
class FragmentNavigator(
    private val activity: FragmentActivity,
    private val containerId: Int
) : CommandNavigator {

    private val fragmentManager
        get() = activity.supportFragmentManager

    override val isBusy: Boolean
        get() {
            val current = fragmentManager.findFragmentById(containerId)
            // True only when the container holds a BaseViewModelFragment whose isFullscreen is
            // true; an empty container or any other fragment gives false.
            return (current as? BaseViewModelFragment<*>)?.isFullscreen == true
        }

    override fun executeCommands(commands: List<NavigationCommand>) {
        // This applies earlier asynchronous commits first, so backStackEntryCount and
        // findFragmentById in this batch see them.
        fragmentManager.executePendingTransactions()
        for (command in commands) {
            dispatch(command)
        }
    }

    private fun dispatch(command: NavigationCommand) {
        when (command) {
            is NavigationCommand.Forward -> forward(command)
            is NavigationCommand.ResetAndShow -> resetAndShow(command)
            is NavigationCommand.PopAndShow -> popAndShow(command)
            is NavigationCommand.Finish -> finishWithResult(command.result)
            is NavigationCommand.Back -> goBackOrFinish()
            is NavigationCommand.BackTo -> popBackTo(command.screen)
        }
    }

    private fun forward(command: NavigationCommand.Forward) {
        val screen = command.screen
        show(screen)
    }

    private fun resetAndShow(command: NavigationCommand.ResetAndShow) {
        // A null name with the inclusive flag pops every back-stack entry before the new screen is
        // added.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        show(command.screen)
    }

    private fun popAndShow(command: NavigationCommand.PopAndShow) {
        val screen = command.screen
        // The top entry is popped only if one exists; with an empty stack the screen is just
        // shown.
        if (fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStack()
        }
        show(screen)
    }

    private fun goBackOrFinish() {
        // The root screen has its own entry, because show always adds one. So one entry means only
        // the root is left. Example: Payment then CardsList gives 2, and Back pops to Payment. At
        // 1, Back finishes with Cancelled.
        if (fragmentManager.backStackEntryCount > 1) {
            fragmentManager.popBackStack()
        } else {
            finishWithResult(YandexPayResult.Cancelled)
        }
    }

    private fun popBackTo(screen: NavScreen) {
        if (fragmentManager.backStackEntryCount > 1) {
            // Flag 0 pops everything above the newest entry named screenKey and keeps that entry;
            // if no entry has that name, nothing is popped.
            fragmentManager.popBackStack(screen.screenKey, 0)
        } else {
            finishWithResult(YandexPayResult.Cancelled)
        }
    }

    private fun show(destination: NavScreen) {
        val next = destination.fragmentFactory()
        val prev = fragmentManager.findFragmentById(containerId)
        // The outgoing fragment's view is read before replace removes it and is passed to prepare
        // together with the incoming fragment.
        val prevView = prev?.view
        val transaction = fragmentManager.beginTransaction()
        FragmentTransactions.prepare(
            transaction,
            /* next = */
            next,
            /* prevView = */
            prevView,
            /* addToBackStack = */
            destination.isAddToBackStack
        )
        transaction.setReorderingAllowed(true)
        // Every shown screen gets an entry, whatever isAddToBackStack says; popBackTo finds it
        // later by this name.
        transaction.addToBackStack(destination.screenKey)
        transaction.replace(containerId, next)
        transaction.commit()
    }

    private fun finishWithResult(result: YandexPayResult) {
        val intent: Intent = TelnoTiaResultIntents.toIntent(result)
        // The result goes back with RESULT_FIRST_USER and the intent built by
        // TelnoTiaResultIntents.
        activity.setResult(Activity.RESULT_FIRST_USER, intent)
        // Runs after setResult, so the result intent is already set when the activity finishes.
        activity.finish()
    }
}
