/*
 * Builds an encoded request body from params, choosing URL or JSON encoding by the BodyEncoding's
 * type. It also exposes GET, HEAD and DELETE as the bodyless methods.
 */
package app.promise

private val BODYLESS_METHODS: Set<String> = setOf("GET", "HEAD", "DELETE")

val bodylessMethods: Set<String>
    get() = BODYLESS_METHODS

fun createBody(
    jsonSerializer: JsonSerializer,
    encoding: BodyEncoding,
    method: HttpMethod,
    params: RequestParams
): EncodedBody {
    // The when covers every EncodingType, so a new type must add a branch here.
    return when (encoding.encoding) {
        EncodingType.URL -> {
            BodyEncoder.UrlBodyEncoder(
                method,
                jsonSerializer
            ).encode(
                params
            )
        }
        EncodingType.JSON -> {
            BodyEncoder.JsonBodyEncoder(
                jsonSerializer
            ).encode(
                params
            )
        }
    }
}
