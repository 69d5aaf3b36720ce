/*
 * Converts between JSON text and JsonValue trees with Moshi, reporting failures through Result
 * instead of throwing. Serializing unwraps the tree to plain values and encodes them according to
 * their runtime type. Deserializing picks a map or list adapter from the text's first non-blank
 * character, then rebuilds the tree with JsonConverter.fromNative.
 */
package app.promise

import com.squareup.moshi.Moshi
import com.yandex.xplat.common.JSONSerializerError

class MoshiJsonSerializer : JsonSerializer {
    private val moshi = Moshi.Builder().build()

    private fun serializeItem(item: Any?) : String {
        return when (item) {
            null -> "null"
            is Int -> moshi.adapter(Int::class.java).toJson(item)
            is Long -> moshi.adapter(Long::class.java).toJson(item)
            is Double -> moshi.adapter(Double::class.java).toJson(item)
            is String -> moshi.adapter(String::class.java).toJson(item)
            is Boolean -> moshi.adapter(Boolean::class.java).toJson(item)
            is List<*> -> {
                @Suppress("UNCHECKED_CAST")
                moshi.adapter(List::class.java as Class<List<*>>).serializeNulls().toJson(
                    item as List<*>
                )
            }
            is Map<*, *> -> {
                // serializeNulls makes null map values appear in the output instead of being
                // skipped.
                @Suppress("UNCHECKED_CAST")
                moshi.adapter(Map::class.java as Class<Map<*, *>>).serializeNulls().toJson(
                    item as Map<*, *>
                )
            }
            else -> Preconditions.fail("Unknown object type to serialize: ${item::class.java.simpleName}")
        }
    }

    override fun serialize(item: JsonValue): Result<String> {
        // Only top-level maps and arrays are encoded; any other kind returns a fromKind error
        // without attempting to encode.
        if (item.kind == JsonKind.MAP || item.kind == JsonKind.ARRAY) {
            try {
                return Result(serializeItem(JsonConverter.unwrap(item)), null)
            } catch (e: Throwable) {
                return Result(null, JSONSerializerError.fromInner(e))
            }
        } else {
            return Result(null, JSONSerializerError.fromKind(item.kind))
        }
    }

    override fun deserialize(item: String): Result<JsonValue> {
        try {
            // For example, text whose first non-blank character is a brace uses the map adapter.
            // Text such as [1] or 42 uses the list adapter; for 42 Moshi throws, so the catch
            // returns fromItem with the cause.
            val node: JsonValue? = if (JsonTextChecker.isObject(item)) {
                @Suppress("UNCHECKED_CAST")
                val map = moshi.adapter(Map::class.java as Class<Any>).fromJson(item)
                if (map is Map<*, *>)
                    JsonConverter.fromNative(map)
                else
                    null
            } else {
                @Suppress("UNCHECKED_CAST")
                val list = moshi.adapter(List::class.java as Class<Any>).fromJson(item)
                if (list is List<*>)
                    JsonConverter.fromNative(list)
                else
                    null
            }
            // A parse that yields neither a Map nor a List produces an error with no inner cause.
            if (node == null)
                return Result(null, JSONSerializerError.fromItem(item))
            return Result(node, null)
        } catch (e: Throwable) {
            return Result(
                null,
                JSONSerializerError.fromItem(
                    item,
                    e
                )
            )
        }
    }
}

/**
 * Empty or all-blank text returns false, which sends it down the list path.
 */
private object JsonTextChecker {
    /**
     * True when the text's first non-blank character opens an object.
     */
    fun isObject(text: String): Boolean = text.firstOrNull { !it.isWhitespace() } == '{'
}
