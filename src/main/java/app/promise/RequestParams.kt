package app.promise

import com.yandex.xplat.common.JSONParsingError

/**
 * A JSON object: request parameters, headers or a parsed response. The put methods return this
 * for chaining.
 */
open class RequestParams(val map: MutableMap<String, JsonValue> = mutableMapOf()) : JsonValue(JsonKind.MAP) {
    open fun put(key: String, value: JsonValue): RequestParams {
        map[key] = value
        return this
    }

    fun putString(key: String, value: String): RequestParams = put(key, StringValue(value))

    fun putInt(key: String, value: Int): RequestParams = put(key, IntegerValue.of(value.toLong()))

    fun putBoolean(key: String, value: Boolean): RequestParams = put(key, BooleanValue(value))

    fun putObject(key: String, value: RequestParams): RequestParams = put(key, value)

    fun getOrNull(key: String): JsonValue? = map[key]

    /**
     * Fails with a JSONParsingError when the key is absent.
     */
    fun get(key: String): JsonValue = map[key] ?: throw JSONParsingError.fromMissingKey(this, key)

    fun optString(key: String): String? = (map[key] as? StringValue)?.value

    /** Moshi reads every JSON number as a double, so a whole double counts as an integer. */
    fun optInt(key: String): Int? = when (val value = map[key]) {
        is IntegerValue -> value.value.toInt()
        is DoubleValue -> value.value.takeIf { it % 1.0 == 0.0 }?.toInt()
        else -> null
    }

    fun getStringOrNull(key: String): String? = optString(key)

    fun getString(key: String): String =
        optString(key) ?: throw JSONParsingError.fromQueryFailure(this, key, JsonKind.STRING)

    fun getInt(key: String): Int =
        optInt(key) ?: throw JSONParsingError.fromQueryFailure(this, key, JsonKind.INTEGER)
}
