/*
 * Turns JSON into typed lists and typed values into JSON.
 */
package app.json

interface JsonParser {

    fun <T> parseList(json: String, clazz: Class<T>): List<T>

    fun <T> toJson(value: T, clazz: Class<T>): String

}
