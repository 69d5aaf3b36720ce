/*
 * Enumerates decline reasons; parseDeclineReason maps the upper-snake-case codes onto these
 * camel-case constants.
 */
package card.pay

enum class DeclineReason {
	amountLimitExceeded,
	amountMismatch,
	cardNetworkNotSupported,
	cardNotFound,
	codeCheckFailed,
	gatewayNotFound,
	insecureMerchantOrigin,
	invalidAmount,
	invalidCountry,
	invalidCurrency,
	invalidVersion,
	merchantNotFound,
	merchantOriginError;
}
