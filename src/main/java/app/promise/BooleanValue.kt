/*
 * Wraps a Boolean as a JsonValue tagged with JsonKind.BOOLEAN.
 */
package app.promise

open class BooleanValue(
    val value: Boolean
) : JsonValue(JsonKind.BOOLEAN)
