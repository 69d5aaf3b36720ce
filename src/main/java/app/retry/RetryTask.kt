package app.retry

import app.promise.Promise
import app.promise.Result
import app.promise.failure
import app.promise.rejected
import app.promise.resolveAfter
import app.promise.resolved
import app.promise.success
import com.yandex.xplat.common.YSError

/**
 * Runs [taskFn] until [checkResult] says DONE (resolving with the task's value) or fails.
 * A RETRY waits the strategy's interval first; it fails with "Polling cancelled" once the
 * cancellation token is set, and when the retries or the time limit run out.
 */
internal class RetryTask<T>(
    private val taskFn: () -> Promise<T>,
    private val checkResult: (Result<T>) -> Result<RetryResult>,
    private val options: RetryOptions
) {
    private val startedAt = System.currentTimeMillis()

    fun execute(): Promise<T> = attempt(0)

    private fun attempt(count: Int): Promise<T> {
        if (options.cancellationToken?.isTriggered() == true) {
            return rejected(YSError("Polling cancelled"))
        }
        return taskFn().thenOrRecoverFlat(
            { value -> next(count, success(value)) },
            { error -> next(count, failure(error)) }
        )
    }

    private fun next(count: Int, result: Result<T>): Promise<T> {
        val check = checkResult(result)
        return when {
            check.isFailure -> rejected(check.getError())
            check.getValue() == RetryResult.DONE -> resolved(result.getValue())
            options.retries != null && count + 1 > options.retries -> rejected(YSError("Retries limit exceeded"))
            options.timeoutMs != null && System.currentTimeMillis() - startedAt > options.timeoutMs ->
                rejected(YSError("Polling timeout"))
            else -> resolveAfter(Unit, options.nextIntervalStrategy?.nextInterval(count) ?: 0L)
                .thenFlat { attempt(count + 1) }
        }
    }
}
