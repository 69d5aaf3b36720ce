package app.retry

import app.promise.Promise
import app.promise.Result

/**
 * Executes a task with automatic retry capability based on result evaluation.
 *
 * Supports time-based and count-based task execution with configurable intervals and timeout.
 * Automatically handles cancellation.
 *
 * @param T The type of the task result
 * @param taskFn Factory function that creates the promise to retry
 * @param checkResult Function to determine if the task completed successfully or should retry
 * @param options Configuration for retry behavior including count, timeout, and interval strategy
 * @return A [Promise] of the task result
 */
fun <T> retryTask(
    taskFn: () -> Promise<T>,
    checkResult: (T) -> Result<RetryResult>,
    options: RetryOptions
): Promise<T> {
    // The checker receives the task's Result through flatMap, so checkResult is written against
    // plain T values.
    val executor = RetryTask(
        taskFn = taskFn,
        checkResult = { result ->
            result.flatMap(ResultCheckAdapter(checkResult))
        },
        options = options
    )
    return executor.execute()
}
