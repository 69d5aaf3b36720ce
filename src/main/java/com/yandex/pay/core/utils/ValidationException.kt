/*
 * Carries a validation result under the fixed message "Validation failed".
 */
package com.yandex.pay.core.utils

import app.pay.ValidationProblem as RateItem

internal class ValidationException(
    val validationResult: RateItem,
) : XPlatApiException("Validation failed")
