/*
 * Routes command batches into a command buffer and keyed results through a registry.
 */
package navigation

abstract class BaseRouter {

    val commandBuffer = CommandBuffer()
    private val resultRegistry = ResultRegistry()

    /**
     * One call's commands reach the navigator together as one array.
     */
    protected fun executeCommands(vararg commands: Command) {
        commandBuffer.enqueue(commands)
    }

    fun sendResult(key: String, data: Any) {
        resultRegistry.dispatchResult(key, data)
    }

    fun addResultListener(key: String, listener: ResultListener): Disposable {
        return resultRegistry.addListener(key, listener)
    }
}
