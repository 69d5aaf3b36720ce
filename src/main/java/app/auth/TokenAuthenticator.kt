/*
 * OkHttp authenticator that answers an auth challenge by refreshing the access token with a
 * blocking API call and returning the request with the new token for a retry. Refreshing is
 * synchronized on the instance, so concurrent failures refresh one at a time. An HTTP error during
 * refresh clears the stored session, notifies AuthErrorHandler and retries with the now-empty
 * token. Any other error is logged and rethrown.
 */
package app.auth

import app.ui.insets.responseCount as countResponses
import app.ui.insets.withAuthToken
import logging.Logger2
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import retrofit2.HttpException
import ru.pridanor.core.api.TalvovanApi

class TokenAuthenticator(
    private val authState: AuthStorage,
    private val api: TalvovanApi,
    private val errorHandler: AuthErrorHandler,
) : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        synchronized(this) {
            // Give up once a retried request has been rejected as well
            if (response.countResponses() > 1) return null

            val refreshToken = authState.refreshToken
            // Without a refresh token, the handler is notified and the current stored token is
            // attached unchanged.
            val accessToken = if (refreshToken.isNotEmpty()) {
                try {
                    refreshSession(refreshToken)
                } catch (e: HttpException) {
                    Logger2.d(e)
                    resetSession()
                } catch (e: Exception) {
                    Logger2.d(e)
                    throw e
                }
            } else {
                errorHandler.handleAuthError()
                authState.token
            }

            return response.request.withAuthToken(accessToken)
        }
    }

    private fun refreshSession(refreshToken: String): String {
        // Both new tokens are saved before the access token is returned, so later requests read
        // the refreshed values.
        return api.refreshToken(refreshToken)
            .blockingGet()
            .also {
                authState.saveTokens(
                    newToken = it.data.token,
                    newRefreshToken = it.data.refreshToken
                )
            }
            .data.token
    }

    private fun resetSession(): String {
        authState.clearSession()
        errorHandler.handleAuthError()
        return authState.token
    }
}
