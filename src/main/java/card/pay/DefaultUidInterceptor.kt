/*
 * Copies each request unchanged except for adding a default_uid URL parameter when one was
 * configured, and returns the copy as an already resolved promise.
 */
package card.pay

import app.promise.Promise
import app.promise.RequestConfig
import app.promise.RequestInterceptor
import app.promise.RequestParams
import app.promise.RequestSpec
import app.promise.resolved

open class DefaultUidInterceptor(private val defaultUid: Int?) :
    RequestInterceptor {

    /**
     * A null defaultUid leaves urlExtra as it is; otherwise the params returned by putInt are
     * used.
     */
    private fun addDefaultUid(urlExtra: RequestParams): RequestParams {
        return defaultUid?.let { urlExtra.putInt("default_uid", it) } ?: urlExtra
    }

    override fun intercept(originalRequest: RequestSpec): Promise<RequestSpec?> {
        val newRequest = RequestConfig(
            originalRequest.method(),
            originalRequest.targetPath,
            originalRequest.params,
            addDefaultUid(originalRequest.urlExtra),
            originalRequest.headersExtra,
            originalRequest.encoding()
        )
        return resolved<RequestSpec?>(newRequest)
    }
}
