package navigation

/**
 * Receives each enqueued command batch as a single array, in order.
 */
interface Navigator {

    /**
     * execute commands
     *
     * @param commands - commands to execute
     */
    fun execute(commands: Array<out Command>)
}
