/*
 * Immutable authorization snapshot pairing an OAuth token with a loading flag; createInitial
 * starts from OAuthToken.empty() with loading false.
 */
package app.checkout.state2

import app.pay.OAuthToken

data class AuthorizationState(
    val token: OAuthToken,
    private val loading: Boolean
) {
    val isLoading: Boolean
        get() = loading

    companion object Defaults {
        fun createInitial(): AuthorizationState {
            return AuthorizationState(
                token = OAuthToken.empty(),
                loading = false
            )
        }
    }
}
