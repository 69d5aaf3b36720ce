/*
 * Rewrites each outgoing request so it carries an OAuth Authorization header built from the token
 * fixed at construction. intercept copies method, path, params, url extras and encoding unchanged
 * into a new RequestConfig, swapping in only the headers from addAuthHeader, and returns it as an
 * already resolved promise.
 */
package card.pay

import app.promise.Promise
import app.promise.resolved
import app.promise.withHeader
import app.promise.RequestConfig
import app.promise.RequestInterceptor
import app.promise.RequestParams
import app.promise.RequestSpec
import android.text.TextUtils

class OAuthInterceptor(private val oauthToken: String) : RequestInterceptor {
    // Adds the OAuth authorization header only when a token is present.
    private fun addAuthHeader(headersExtra: RequestParams): RequestParams {
        // An empty token leaves headers as they are, so no header with a bare "OAuth " value is
        // sent.
        return if (!TextUtils.isEmpty(oauthToken)) {
            headersExtra.withHeader("Authorization", "OAuth $oauthToken")
        } else {
            headersExtra
        }
    }

    override fun intercept(originalRequest: RequestSpec): Promise<RequestSpec?> {
        return resolved<RequestSpec?>(
            RequestConfig(
                originalRequest.method(),
                originalRequest.targetPath,
                originalRequest.params,
                originalRequest.urlExtra,
                addAuthHeader(originalRequest.headersExtra),
                originalRequest.encoding()
            )
        )
    }
}
