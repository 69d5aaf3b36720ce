/*
 * Request interceptor that copies each request into a new RequestConfig with the same method,
 * path, params, URL extras and encoding. It adds X-SDK-PLATFORM and X-SDK-VERSION headers taken
 * from the constructor values. The copy comes back as an already resolved Promise, so the
 * interceptor never waits and always passes a non-null request on.
 */
package card.pay

import app.promise.Promise
import app.promise.put
import app.promise.resolved
import app.promise.RequestConfig
import app.promise.RequestInterceptor
import app.promise.RequestParams
import app.promise.RequestSpec

internal class PlatformHeaderInterceptor(
    private val platform: Platform,
    private val version: String
) : RequestInterceptor {

    private fun addPlatformHeaders(headersExtra: RequestParams): RequestParams {
        return headersExtra
            .put("X-SDK-PLATFORM", platform.toString())
            .put("X-SDK-VERSION", version)
    }

    override fun intercept(originalRequest: RequestSpec): Promise<RequestSpec?> {
        return resolved<RequestSpec?>(
            RequestConfig(
                originalRequest.method(),
                originalRequest.targetPath,
                originalRequest.params,
                originalRequest.urlExtra,
                addPlatformHeaders(originalRequest.headersExtra),
                originalRequest.encoding()
            )
        )
    }
}
