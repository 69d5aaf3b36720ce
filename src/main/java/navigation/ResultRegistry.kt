/*
 * Keeps one result listener per key, replacing any earlier one.
 */
package navigation

class ResultRegistry {

    private val listeners = LinkedHashMap<String, ResultListener>()

    fun dispatchResult(key: String, data: Any) {
        // Removal first means a listener fires at most once; unmatched data is dropped.
        val listener = listeners.remove(key)
        listener?.onResult(data)
    }

    fun addListener(key: String, listener: ResultListener): Disposable {
        listeners[key] = listener
        return ResultDisposable(this, key)
    }

    fun removeListener(key: String) {
        listeners.remove(key)
    }
}
