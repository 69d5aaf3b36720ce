package com.yandex.xplat.yandex.pay.diehard

import card.pay.Environment2
import card.pay.PaymentError
import card.pay.ThreeDsStatus
import com.yandex.xplat.yandex.pay.NetworkServiceError

/**
 * A card-binding backend answer whose status is a failure: the status, its code and description.
 */
open class DiehardBackendApiError(val response: ThreeDsStatus) : NetworkServiceError(
    if (response.statusCode == "expired_card") PaymentError.expired_card else PaymentError.unknown,
    Environment2.diehard,
    null,
    "Diehard error: ${response.status} ${response.statusCode.orEmpty()} ${response.statusDescription.orEmpty()}"
)
