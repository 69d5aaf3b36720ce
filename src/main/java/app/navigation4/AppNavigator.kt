/*
 * Applies router commands to a FragmentManager container while tracking back stack keys in a local
 * list. execute first syncs that list from the real back stack, then runs each command. Every pop
 * or push updates the list, so later commands in the same batch see the result even though commits
 * are asynchronous. Subclasses can adjust each transaction through setupFragmentTransaction.
 */
package app.navigation4

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.github.terrakok.cicerone.androidx.FragmentScreen
import navigation.BackCommand
import navigation.BackToCommand
import navigation.Command
import navigation.Forward
import navigation.Navigator
import navigation.Replace

/**
 * Applies router commands to the fragments of one container in the activity; keeps a copy of
 * the back stack keys. Back on an empty stack finishes the activity.
 */
open class AppNavigator @JvmOverloads constructor(
    protected val activity: FragmentActivity,
    protected val containerId: Int,
    protected val fragmentManager: FragmentManager = activity.supportFragmentManager,
    protected val fragmentFactory: FragmentFactory = fragmentManager.fragmentFactory
) : Navigator {

    protected val localStackCopy = mutableListOf<String>()

    override fun execute(commands: Array<out Command>) {
        // Runs pending transactions first so the back stack count read below includes everything
        // already committed.
        fragmentManager.executePendingTransactions()
        localStackCopy.clear()
        for (i in 0 until fragmentManager.backStackEntryCount) {
            // Entries without a name are stored as empty strings.
            localStackCopy.add(fragmentManager.getBackStackEntryAt(i).name.orEmpty())
        }
        commands.forEach { applyCommand(it) }
    }

    protected open fun applyCommand(command: Command) {
        // Forward and Replace ignore screens that are not a FragmentScreen, and any other command
        // type does nothing.
        when (command) {
            is Forward -> (command.screen as? FragmentScreen)?.let { commitFragment(it, true) }
            is Replace -> (command.screen as? FragmentScreen)?.let { replace(it) }
            is BackToCommand -> backTo(command.screen?.screenKey)
            is BackCommand -> back()
        }
    }

    protected open fun setupFragmentTransaction(
        screen: FragmentScreen,
        fragmentTransaction: FragmentTransaction,
        currentFragment: Fragment?,
        nextFragment: Fragment
    ) {
    }

    /**
     * Keeps the stack depth: with stack [A, B], Replace C pops B and pushes C, giving [A, C]; on
     * an empty stack the new fragment is committed without a back stack entry.
     */
    private fun replace(screen: FragmentScreen) {
        if (localStackCopy.isEmpty()) {
            commitFragment(screen, false)
        } else {
            fragmentManager.popBackStack()
            localStackCopy.removeLast()
            commitFragment(screen, true)
        }
    }

    private fun back() {
        if (localStackCopy.isEmpty()) {
            activity.finish()
        } else {
            fragmentManager.popBackStack()
            localStackCopy.removeLast()
        }
    }

    /**
     * A null key, or one not on the stack, goes back to the root.
     */
    private fun backTo(screenKey: String?) {
        // For stack [A, B, C] and key A, index 0 pops B and C, keeps A, and trims the copy to [A].
        val index = localStackCopy.indexOf(screenKey)
        if (index == -1) {
            localStackCopy.clear()
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        } else {
            fragmentManager.popBackStack(screenKey, 0)
            localStackCopy.subList(index + 1, localStackCopy.size).clear()
        }
    }

    private fun commitFragment(screen: FragmentScreen, addToBackStack: Boolean) {
        val fragment = screen.createFragment(fragmentFactory)
        val transaction = fragmentManager.beginTransaction().setReorderingAllowed(true)
        // The current fragment is whatever the container holds now, possibly null; the hook runs
        // before add or replace is recorded.
        setupFragmentTransaction(screen, transaction, fragmentManager.findFragmentById(containerId), fragment)
        if (screen.clearContainer) {
            transaction.replace(containerId, fragment, screen.screenKey)
        } else {
            transaction.add(containerId, fragment, screen.screenKey)
        }
        if (addToBackStack) {
            transaction.addToBackStack(screen.screenKey)
            localStackCopy.add(screen.screenKey)
        }
        transaction.commit()
    }
}
