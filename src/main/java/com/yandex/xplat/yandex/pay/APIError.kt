/*
 * An API failure carrying a status string, a numeric code and an optional decline reason.
 */
package com.yandex.xplat.yandex.pay

import annotations.ExperimentalApi
import com.yandex.xplat.common.YSError
import card.pay.DeclineReason

open class APIError(
    private val status: String,
    val code: Int,
    val description: DeclineReason?,
    message: String = "Unknown API Error"
) : YSError(message) {
    companion object {
        @ExperimentalApi
        fun isErrorStatus(status: String, code: Int): Boolean {
            return code > 299 || code < 200 || status != "success"
        }
    }
}
