package app.retry

/**
 * A simple one-shot flag for coordinating cancellation between components.
 *
 * Once marked as triggered, remains triggered permanently.
 */
class OneShotFlag {
    private var triggered = false

    /**
     * Marks this flag as triggered. This operation is irreversible.
     */
    fun markTriggered() {
        // Nothing clears the flag, so each cancellable operation needs its own OneShotFlag
        // instance.
        triggered = true
    }

    /**
     * Checks if this flag has been triggered.
     *
     * @return true if [markTriggered] has been called, false otherwise
     */
    fun isTriggered(): Boolean {
        return triggered
    }
}
