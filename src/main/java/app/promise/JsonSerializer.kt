/*
 * Converts JSON trees to text and back, returning the outcome as a Result.
 */
package app.promise

interface JsonSerializer {
    fun serialize(item: JsonValue): Result<String>
    fun deserialize(item: String): Result<JsonValue>
}
