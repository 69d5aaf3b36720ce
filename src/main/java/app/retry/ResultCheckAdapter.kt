package app.retry

import app.promise.Result

/**
 * Internal adapter for wrapping result checker to handle Result types.
 */
internal class ResultCheckAdapter<T>(private val checkResult: (T) -> Result<RetryResult>) :
    (T) -> Result<RetryResult> {
    /**
     * Passes each value unchanged to the wrapped checker.
     */
    override fun invoke(data: T): Result<RetryResult> = checkResult(data)
}
