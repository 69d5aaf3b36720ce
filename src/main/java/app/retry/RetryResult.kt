package app.retry

/**
 * Result of retry evaluation indicating whether to continue retrying.
 */
enum class RetryResult(private val label: String) {
    RETRY("retry"),
    DONE("done");

    /**
     * Prints the lowercase label; for example, RETRY prints as "retry".
     */
    override fun toString(): String = label
}
