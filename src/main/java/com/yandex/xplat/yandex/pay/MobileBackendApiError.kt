package com.yandex.xplat.yandex.pay

import card.pay.ApiStatus
import card.pay.Environment2
import card.pay.PaymentError

/**
 * An error body of the pay mobile backend: its status, code and message. 401 and 403 are
 * authorization errors.
 */
open class MobileBackendApiError(val status: ApiStatus) : NetworkServiceError(
    if (status.code == 401 || status.code == 403) PaymentError.authorization else PaymentError.network,
    Environment2.mobile_backend,
    status.code,
    "Mobile backend error: ${status.status} ${status.code} ${status.message.orEmpty()}"
)
