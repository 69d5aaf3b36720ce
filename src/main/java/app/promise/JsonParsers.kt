/*
 * Small helpers that give other names to RequestParams, JsonArray and collection operations, plus
 * a few value types. The four parse entry points all delegate to JsonParsing.parseWith, so they
 * behave alike: a thrown YSError becomes the failure as it is, and other runtime exceptions become
 * a JSONParsingError.
 */
package app.promise

import java.util.Calendar

typealias JsonString = StringValue

/** Runs a parse function over a JSON item; thrown errors become a failed Result. */
object JsonParsers {
    fun <T> parse(json: JsonValue, parse: (JsonValue) -> T): Result<T> = JsonParsing.parseWith(json, parse)
}

object JsonResults {
    fun <T> parse(json: JsonValue, parse: (JsonValue) -> T): Result<T> = JsonParsing.parseWith(json, parse)
}

object BodyMapper {
    fun <T> map(json: JsonValue, parse: (JsonValue) -> T): Result<T> = JsonParsing.parseWith(json, parse)
}

fun <T> parseResult(json: JsonValue, parse: (JsonValue) -> T): Result<T> = JsonParsing.parseWith(json, parse)

/**
 * Returns the receiver unchanged; it only widens the type to nullable.
 */
val <T> T?.valueOrNull: T? get() = this

fun Result<*>.isError(): Boolean = isFailure

fun RequestParams.put(key: String, value: String): RequestParams = putString(key, value)

fun RequestParams.put(key: String, value: Int): RequestParams = putInt(key, value)

/**
 * A null string is stored as an explicit JSON null, so the key is present rather than missing.
 */
fun RequestParams.putNullable(key: String, value: String?): RequestParams =
    put(key, value?.let(::StringValue) ?: NullValue())

fun RequestParams.putNullableJson(key: String, value: JsonValue?): RequestParams = put(key, value ?: NullValue())

fun RequestParams.putJson(key: String, value: JsonValue): RequestParams = put(key, value)

/**
 * Writes a string entry into these params, the same as putString.
 */
fun RequestParams.withHeader(key: String, value: String): RequestParams = putString(key, value)

fun RequestParams.getMap(): MutableMap<String, JsonValue> = map

/**
 * A missing key throws the JSONParsingError from get before requireMap is reached.
 */
fun RequestParams.getMap(key: String): MutableMap<String, JsonValue> = get(key).requireMap().map

fun RequestParams.getObject(key: String): JsonValue = get(key)

fun RequestParams.getValue(key: String): JsonValue = get(key)

fun RequestParams.getArray(key: String): List<JsonValue> = get(key).requireArray().value

fun RequestParams.getOptionalString(key: String): String? = optString(key)

fun RequestParams.requireString(key: String): String = getString(key)

fun JsonArray.toList(): List<JsonValue> = value

fun StringValue.getValue(): String = value

/** A JSON null counts as absent. */
fun Preconditions.asJsonOrNull(value: JsonValue?): JsonValue? = if (value == null || value is NullValue) null else value

fun <T, R> CollectionUtils.CollectionCompanion.mapAll(items: List<T>, transform: (T) -> R): List<R> = items.map(transform)

/**
 * The action receives the value before the key, the reverse of the order in Map.forEach.
 */
fun <V> forEachEntry(map: Map<String, V>, action: (V, String) -> Unit) = map.forEach { (k, v) -> action(v, k) }

fun <V> setEntry(map: MutableMap<String, V>, key: String, value: V) {
    map[key] = value
}

fun Int.toInt64(): Long = toLong()

/**
 * end is clamped to the length, so "hello".substr(2, 99) gives "llo". start is not clamped, so a
 * negative start, or one past the clamped end, still throws.
 */
fun String.substr(start: Int, end: Int): String = substring(start, end.coerceAtMost(length))

fun String.parseIntOrNull(): Int? = toIntOrNull()

fun String.parseLongOrNull(): Long? = toLongOrNull()

/** A fixed set of strings. */
class Persistent(private val values: List<String>) {
    fun contains(value: String): Boolean = value in values
}

object Validators {
    /** Non-null and not blank. */
    fun isValid(value: String?): Boolean = !value.isNullOrBlank()
}

/** Today's year and month (1-12). */
open class CurrentDate(calendar: Calendar = Calendar.getInstance()) {
    val year: Int = calendar.get(Calendar.YEAR)
    /**
     * Calendar months start at 0, so one is added: January reads as 1. Both fields are read once,
     * at construction.
     */
    val month: Int = calendar.get(Calendar.MONTH) + 1
}

/** A URL the card binding asks the user to open (the 3-D Secure page). */
class Link(val url: String) {
    override fun toString(): String = url
}

/**
 * Text is accepted only if java.net.URL parses it and it starts with "http". A parseable ftp URL
 * and the prefix-only text "httpx" both give null, while https URLs pass.
 */
object LinkParser {
    /** Null unless the text is an http(s) URL. */
    fun parse(text: String): Link? =
        text.takeIf { runCatching { java.net.URL(it) }.isSuccess && it.startsWith("http") }?.let(::Link)
}
