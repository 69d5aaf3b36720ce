/*
 * Converts a decline code string into a DeclineReason by matching it case-insensitively against a
 * fixed list of upper-snake-case codes.
 */
package card.pay

import java.util.Locale

fun parseDeclineReason( value: String): DeclineReason? {
	// Locale.ROOT keeps uppercasing independent of the device locale, so amount_mismatch becomes
	// AMOUNT_MISMATCH and matches. Any unknown code returns null.
	return when( value.uppercase(Locale.ROOT)) {
		"AMOUNT_LIMIT_EXCEEDED" -> DeclineReason.amountLimitExceeded
		"AMOUNT_MISMATCH" -> DeclineReason.amountMismatch
		"CARD_NETWORK_NOT_SUPPORTED" -> DeclineReason.cardNetworkNotSupported
		"CARD_NOT_FOUND" -> DeclineReason.cardNotFound
		"CODE_CHECK_FAILED" -> DeclineReason.codeCheckFailed
		"GATEWAY_NOT_FOUND" -> DeclineReason.gatewayNotFound
		"INSECURE_MERCHANT_ORIGIN" -> DeclineReason.insecureMerchantOrigin
		"INVALID_AMOUNT" -> DeclineReason.invalidAmount
		"INVALID_COUNTRY" -> DeclineReason.invalidCountry
		"INVALID_CURRENCY" -> DeclineReason.invalidCurrency
		"INVALID_VERSION" -> DeclineReason.invalidVersion
		"MERCHANT_NOT_FOUND" -> DeclineReason.merchantNotFound
		"MERCHANT_ORIGIN_ERROR" -> DeclineReason.merchantOriginError
		else -> null
	}
}
