package navigation

/**
 * Handle that removes what it was returned for, such as a result listener.
 */
fun interface Disposable {
    fun dispose()
}

class ResultDisposable(
    private val registry: ResultRegistry,
    private val key: String
) : Disposable {

    override fun dispose() {
        registry.removeListener(key)
    }
}
