package navigation

/**
 * Listener that handles a result sent for its key
 */
fun interface ResultListener {

    /**
     * Here should process the sent result
     *
     * @param data - any result data
     */
    fun onResult(data: Any)
}
