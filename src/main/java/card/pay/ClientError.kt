/*
 * Enumerates client-side error kinds, such as a missing OAuth token or a cancelled operation.
 */
package card.pay

enum class ClientError {
	emptyOAuthToken,
	undefinedStatus,
	challengeInvalidRedirectUrl,
	challengeHandlingError,
	cancelled;
}
