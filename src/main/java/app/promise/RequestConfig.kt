/*
 * Holds six constructor arguments and exposes them through RequestSpec: the target path and three
 * parameter sets as read-only properties, and the HTTP method and body encoding through methods.
 */
package app.promise

open class RequestConfig(
    private val _method: HttpMethod,
    private val _targetPath: String,
    private val _params: RequestParams,
    private val _urlExtra: RequestParams,
    private val _headersExtra: RequestParams,
    private val _encoding: BodyEncoding
) : RequestSpec {
    override val targetPath: String
        get() = _targetPath

    override val params: RequestParams
        get() = _params

    override val urlExtra: RequestParams
        get() = _urlExtra

    override val headersExtra: RequestParams
        get() = _headersExtra

    override fun method(): HttpMethod {
        return _method
    }

    override fun encoding(): BodyEncoding {
        return _encoding
    }
}
