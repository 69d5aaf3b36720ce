/*
 * An error carrying a PaymentError kind, the Environment2 that triggered it, and an optional code
 * and status.
 */
package com.yandex.xplat.yandex.pay

import com.yandex.xplat.common.YSError
import card.pay.Environment2
import card.pay.PaymentError

open class ExternalConvertibleError(
    val kind: PaymentError,
    val trigger: Environment2,
    val code: Int?,
    private val status: String?,
    message: String
) : YSError(message)
