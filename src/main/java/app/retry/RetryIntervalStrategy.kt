package app.retry

/**
 * Strategy for calculating the interval between retry attempts.
 */
interface RetryIntervalStrategy {
    /**
     * Calculates the delay before the next retry attempt.
     *
     * @param count The current retry attempt number
     * @return The delay before the next retry
     */
    fun nextInterval(count: Int): Long
}
