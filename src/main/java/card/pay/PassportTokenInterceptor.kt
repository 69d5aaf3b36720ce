/*
 * Two request interceptors that copy a request into a new RequestConfig with the same method,
 * path, params, URL extras and encoding, changing only the extra headers. The first adds a token
 * fixed at construction. The second asks its provider for account data on every request and builds
 * the copy only when that promise resolves.
 */
package card.pay

import app.promise.Promise
import app.promise.RequestConfig
import app.promise.RequestInterceptor
import app.promise.RequestSpec
import app.promise.resolved

/** Adds the account's token as X-Oauth-Token when there is one. */
class PassportTokenInterceptor(private val passportToken: String?) : RequestInterceptor {
    override fun intercept(originalRequest: RequestSpec): Promise<RequestSpec?> {
        val headers = originalRequest.headersExtra
        // A null or empty token adds no header.
        passportToken?.takeIf { it.isNotEmpty() }?.let { headers.putString("X-Oauth-Token", it) }
        return resolved<RequestSpec?>(
            RequestConfig(
                originalRequest.method(),
                originalRequest.targetPath,
                originalRequest.params,
                originalRequest.urlExtra,
                headers,
                originalRequest.encoding()
            )
        )
    }
}

/**
 * Adds "Authorization: OAuth <token>" and the uid (when there is an account) and the service
 * token, taking the account from [authorizationProvider] on every request.
 */
class AuthorizationInterceptor(
    private val authorizationProvider: () -> Promise<AuthorizationData?>,
    private val serviceToken: String
) : RequestInterceptor {
    override fun intercept(originalRequest: RequestSpec): Promise<RequestSpec?> =
        authorizationProvider().then { auth ->
            val headers = originalRequest.headersExtra
            // With no account only the service token is added, and only when it is non-empty. The
            // auth header value is "OAuth " followed by the token.
            auth?.let { headers.putString("Authorization", "OAuth ${it.oauthToken}").putString("X-Uid", it.uid) }
            if (serviceToken.isNotEmpty()) headers.putString("X-Service-Token", serviceToken)
            RequestConfig(
                originalRequest.method(),
                originalRequest.targetPath,
                originalRequest.params,
                originalRequest.urlExtra,
                headers,
                originalRequest.encoding()
            )
        }
}
