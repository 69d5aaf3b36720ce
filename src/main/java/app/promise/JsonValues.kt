/*
 * Leaf JSON values: each wraps one Kotlin value and tags itself with its JsonKind; integers are
 * held as Long.
 */
package app.promise

open class StringValue(val value: String) : JsonValue(JsonKind.STRING)

open class IntegerValue(val value: Long) : JsonValue(JsonKind.INTEGER) {
    companion object {
        fun of(value: Long): IntegerValue = IntegerValue(value)
    }
}

open class DoubleValue(val value: Double) : JsonValue(JsonKind.DOUBLE)

open class NullValue : JsonValue(JsonKind.NULL)
