package app.retry

/**
 * Configuration for retry behavior.
 */
class RetryOptions(
    val retries: Int?,
    val nextIntervalStrategy: RetryIntervalStrategy?,
    val timeoutMs: Long?,
    val cancellationToken: OneShotFlag?
)
