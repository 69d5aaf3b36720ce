/*
 * Converts plain Kotlin values to the JsonValue tree and back. fromNative walks lists and maps
 * recursively and turns each element into a node. unwrap does the reverse: it switches on the
 * node's kind and casts the node to the matching subclass. RequestParams serves as the MAP node
 * type in both directions.
 */
package app.promise

internal object JsonConverter {

    private fun unwrapDouble(doubleValue: DoubleValue): Double = doubleValue.value
    private fun unwrapLong(integer: IntegerValue): Long = integer.value
    private fun unwrapString(string: StringValue): String = string.value
    private fun unwrapNull(): Nothing? = null

    private fun unwrapArray(array: JsonArray): List<Any?> =
        array.value.map(JsonConverter::unwrap)

    private fun unwrapMap(map: RequestParams): Map<String, Any?> =
        map.map.mapValues {
            JsonConverter.unwrap(it.value)
        }

    private fun unwrapBoolean(bool: BooleanValue): Boolean = bool.value

    private fun wrapList(array: List<*>): JsonArray =
        JsonArray().apply {
            array.forEach { add(fromNative(it)) }
        }

    private fun wrapBoolean(bool: Boolean): BooleanValue = BooleanValue(bool)
    private fun wrapDouble(double: Double): DoubleValue = DoubleValue(double)
    private fun wrapLong(long: Long): IntegerValue = IntegerValue.of(long)

    private fun wrapMap(map: Map<*, *>): RequestParams =
        RequestParams().apply {
            // Each key is cast to String, so a map with non-String keys throws ClassCastException.
            map.forEach { (key, value) ->
                put(key as String, fromNative(value))
            }
        }

    private fun wrapNull(): NullValue = NullValue()

    private fun wrapString(string: String): StringValue = StringValue(string)

    /**
     * Int is widened to Long, so fromNative(5) followed by unwrap gives 5L, not 5. Any type not
     * listed, such as Float, Short or Set, goes to Preconditions.fail with the value in the
     * message.
     */
    fun fromNative(item: Any?): JsonValue =
        when (item) {
            null -> wrapNull()
            is Long -> wrapLong(item)
            is Int -> wrapLong(item.toLong())
            is Double -> wrapDouble(item)
            is String -> wrapString(item)
            is Boolean -> wrapBoolean(item)
            is List<*> -> wrapList(item)
            is Map<*, *> -> wrapMap(item)
            else -> Preconditions.fail("Unknown type of JSON value: $item")
        }

    fun unwrap(item: JsonValue): Any? =
        when (item.kind) {
            JsonKind.INTEGER -> unwrapLong(item as IntegerValue)
            JsonKind.DOUBLE -> unwrapDouble(item as DoubleValue)
            JsonKind.STRING -> unwrapString(item as StringValue)
            JsonKind.BOOLEAN -> unwrapBoolean(item as BooleanValue)
            JsonKind.NULL -> unwrapNull()
            JsonKind.ARRAY -> unwrapArray(item as JsonArray)
            JsonKind.MAP -> unwrapMap(item as RequestParams)
        }
}
