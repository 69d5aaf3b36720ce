package app.promise

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

enum class EncodingType {
    URL,
    JSON
}

/**
 * How a request's fields travel: form-encoded (or in the query for bodyless methods) or as JSON.
 */
interface BodyEncoding {
    val encoding: EncodingType
}

open class UrlEncoding : BodyEncoding {
    override val encoding: EncodingType = EncodingType.URL
}

/**
 * A request body, or none for bodyless methods, whose fields then go into the query.
 */
class EncodedBody(val body: RequestBody?, val query: Map<String, String>)

sealed class BodyEncoder {
    abstract fun encode(params: RequestParams): EncodedBody

    class UrlBodyEncoder(private val method: HttpMethod, private val serializer: JsonSerializer) : BodyEncoder() {
        override fun encode(params: RequestParams): EncodedBody {
            val fields = params.map.mapValues { (_, value) -> valueText(value) }
            if (method.name in bodylessMethods) {
                return EncodedBody(null, fields)
            }
            // HttpUrl builds the form-encoded text with the usual escaping.
            val form = fields.entries.fold("http://localhost/".toHttpUrl().newBuilder()) { builder, (key, value) ->
                builder.addQueryParameter(key, value)
            }.build().encodedQuery.orEmpty()
            return EncodedBody(form.toRequestBody("application/x-www-form-urlencoded".toMediaType()), emptyMap())
        }

        private fun valueText(value: JsonValue): String = when (value) {
            is StringValue -> value.value
            is RequestParams, is JsonArray -> serializer.serialize(value).getOrThrow()
            else -> JsonConverter.unwrap(value).toString()
        }
    }

    class JsonBodyEncoder(private val serializer: JsonSerializer) : BodyEncoder() {
        override fun encode(params: RequestParams): EncodedBody = EncodedBody(
            serializer.serialize(params).getOrThrow().toRequestBody("application/json; charset=utf-8".toMediaType()),
            emptyMap()
        )
    }
}
