package app.support3

/**
 * Runs actions on the main thread
 */
interface MainThreadRunner {
    /**
     * Posts the action to the main thread runner
     */
    fun post(action: () -> Unit)
}
