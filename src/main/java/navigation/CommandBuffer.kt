/*
 * Hands command batches to a navigator on the main looper, holding batches that arrive while none
 * is set; setNavigator replays held batches in arrival order, then clears them.
 */
package navigation

import android.os.Handler
import android.os.Looper

class CommandBuffer : NavigatorHolder {
    private val pendingCommands = ArrayList<Array<out Command>>()
    private var navigator: Navigator? = null
    private val handler = Handler(Looper.getMainLooper())

    private fun executeOrQueue(commandBuffer: CommandBuffer, commands: Array<out Command>) {
        if (commandBuffer.navigator == null) {
            commandBuffer.pendingCommands.add(commands)
        } else {
            commandBuffer.navigator?.execute(commands)
        }
    }

    override fun setNavigator(navigator: Navigator) {
        this.navigator = navigator

        pendingCommands.forEach(navigator::execute)
        pendingCommands.clear()
    }

    override fun removeNavigator() {
        navigator = null
    }

    fun enqueue(commands: Array<out Command>) {
        // Whether a batch executes or waits is decided when the posted task runs, not at enqueue
        // time.
        handler.post { executeOrQueue(this, commands) }
    }
}
