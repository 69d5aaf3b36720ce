package app.retry

/**
 * Returns a fixed interval for every retry.
 */
class FixedIntervalStrategy(private val intervalMs: Long) : RetryIntervalStrategy {
    /**
     * Ignores count; every attempt waits the same intervalMs.
     */
    override fun nextInterval(count: Int): Long = intervalMs
}
