/*
 * Polling timing. The defaults are no timeout (null) and an interval of 1000 milliseconds.
 */
package card.pay

import app.promise.toInt64
import annotations.ExperimentalApi

class PollingConfig(public val timeoutMs: Long?, public val intervalMs: Long) {
    companion object {
        @ExperimentalApi
        public fun defaults(): PollingConfig {
            return PollingConfig(null, 1000.toInt64())
        }
    }
}
