/*
 * Represents a result as either a message string or an SDK Error.
 */
package app.pay

import com.yandex.pay.core.data.Error

sealed interface Outcome {
    class MessageOutcome(private val error: String) : Outcome

    class ErrorOutcome(val error: Error) : Outcome
}
