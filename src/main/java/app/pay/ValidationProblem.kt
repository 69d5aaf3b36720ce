package app.pay

import card.pay.DeclineReason

/** The result of validating an order: OK, or why the backend declines it. */
enum class ValidationProblem {
    OK,
    AmountLimitExceeded,
    AmountMismatch,
    CardNetworkNotSupported,
    CardNotFound,
    CodeCheckFailed,
    GatewayNotFound,
    InsecureMerchantOrigin,
    InvalidAmount,
    InvalidCountry,
    InvalidCurrency,
    InvalidVersion,
    MerchantNotFound,
    MerchantOriginError,
    UnknownValidationProblem;

    companion object {
        fun fromDeclineReason(reason: DeclineReason): ValidationProblem = valueOf(reason.name.replaceFirstChar { it.uppercase() })
    }
}
