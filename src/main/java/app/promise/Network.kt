package app.promise

/**
 * A status code and the body bytes, if any.
 */
class NetworkResponse(private val code: Int, private val body: ByteBody?) {
    fun statusCode(): Int = code
    fun body(): ByteBody? = body
    fun isSuccessful(): Boolean = code in 200..299
}

interface Network {
    fun execute(request: RequestSpec): Promise<NetworkResponse>
}

/**
 * Rewrites a request before it is sent; a null result sends the request as it was.
 */
interface RequestInterceptor {
    fun intercept(originalRequest: RequestSpec): Promise<RequestSpec?>
}

/**
 * Passes each request through the interceptors in order, then to the wrapped network.
 */
class InterceptingNetwork(
    private val network: Network,
    private val interceptors: List<RequestInterceptor>
) : Network {
    override fun execute(request: RequestSpec): Promise<NetworkResponse> =
        interceptors.fold(resolved(request)) { current, interceptor ->
            current.thenFlat { spec -> interceptor.intercept(spec).then { it ?: spec } }
        }.thenFlat(network::execute)
}

fun ByteArray?.toNullableString(): String? = this?.toString(Charsets.UTF_8)
