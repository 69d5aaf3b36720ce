/*
 * Buffers navigation requests until a CommandNavigator is attached. Each public method wraps one
 * command in a one-item batch and posts it to the main thread. There the batch goes to the
 * attached navigator, or is stored if none is attached. The queue holds no lock, so the stored
 * list and the navigator reference are only touched inside the posted callbacks and the attach and
 * detach calls.
 */
package app.pay.navigation

import app.support3.MainThreadRunner
import com.yandex.pay.core.YandexPayResult

/**
 * Очередь команд до прикрепления [CommandNavigator].
 */
class CommandQueue(
    private val mainThreadRunner: MainThreadRunner
) {

    private val pendingCommands: MutableList<List<NavigationCommand>> = mutableListOf()

    private var navigator: CommandNavigator? = null

    private fun dispatchOrQueue(commands: List<NavigationCommand>) {
        // executeCommands returns Unit, which is non-null, so the elvis branch runs only when no
        // navigator is attached.
        navigator?.executeCommands(commands) ?: pendingCommands.add(commands)
    }

    private fun postCommands(commands: List<NavigationCommand>) {
        mainThreadRunner.post { dispatchOrQueue(commands) }
    }

    fun sendResult(result: YandexPayResult) {
        postCommands(listOf(NavigationCommand.Finish(result)))
    }

    fun goBack() {
        postCommands(listOf(NavigationCommand.Back))
    }

    fun backTo(screen: NavScreen) {
        postCommands(listOf(NavigationCommand.BackTo(screen)))
    }

    fun forward(screen: NavScreen) {
        postCommands(listOf(NavigationCommand.Forward(screen)))
    }

    fun newRoot(screen: NavScreen) {
        postCommands(listOf(NavigationCommand.ResetAndShow(screen)))
    }

    fun isNavigatorBusy(): Boolean {
        return navigator?.isBusy ?: false
    }

    fun detachNavigator() {
        navigator = null
    }

    fun attachNavigator(navigator: CommandNavigator) {
        this.navigator = navigator
        // Stored batches are posted again rather than run here, so they keep their order; any that
        // run after a detach are stored again.
        for (commands in pendingCommands) {
            postCommands(commands)
        }
        pendingCommands.clear()
    }
}
