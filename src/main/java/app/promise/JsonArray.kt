/*
 * JSON array node; add appends in place and returns the same array for chaining.
 */
package app.promise

open class JsonArray(open val value: MutableList<JsonValue> = mutableListOf()) : JsonValue(
    kind = JsonKind.ARRAY
) {
    open fun add(value: JsonValue): JsonArray {
        this.value.add(value)
        return this
    }
}
