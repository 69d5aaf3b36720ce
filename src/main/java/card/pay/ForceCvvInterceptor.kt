/*
 * Adds a force-CVV header to outgoing requests when it is enabled. It rebuilds each request with
 * its method, path, params, URL extras and encoding carried over.
 */
package card.pay

import app.promise.Promise
import app.promise.resolved
import app.promise.RequestConfig
import app.promise.RequestInterceptor
import app.promise.RequestParams
import app.promise.RequestSpec

class ForceCvvInterceptor(private val forceCvv: Boolean) : RequestInterceptor {
    private fun addForceCvvHeader(headersExtra: RequestParams): RequestParams {
        // When forceCvv is false, the headers pass through with nothing added.
        if (forceCvv) {
            headersExtra.putInt("X-SDK-Force-CVV", 1)
        }
        return headersExtra
    }

    override public fun intercept(originalRequest: RequestSpec): Promise<RequestSpec?> {
        // Resolves at once with a non-null request and never rejects, so this interceptor cannot
        // drop or delay a request.
        return resolved<RequestSpec?>(
            RequestConfig(
                originalRequest.method(),
                originalRequest.targetPath,
                originalRequest.params,
                originalRequest.urlExtra,
                addForceCvvHeader(originalRequest.headersExtra),
                originalRequest.encoding()
            )
        )
    }
}
