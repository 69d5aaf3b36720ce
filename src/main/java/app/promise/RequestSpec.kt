package app.promise

/**
 * One request to a Network: where, how and with which fields, headers and query extras.
 */
interface RequestSpec {
    val targetPath: String
    val params: RequestParams
    val urlExtra: RequestParams
    val headersExtra: RequestParams

    fun method(): HttpMethod
    fun encoding(): BodyEncoding

    fun defaultParams(): RequestParams = RequestParams()
    fun defaultHeaders(): RequestParams = RequestParams()
    fun defaultFields(): RequestParams = RequestParams()
}
