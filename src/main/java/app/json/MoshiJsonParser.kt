/*
 * Implements JsonParser with the supplied Moshi, building an adapter on each call.
 */
package app.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class MoshiJsonParser(
    private val moshi: Moshi
) : JsonParser {

    override fun <T> parseList(json: String, clazz: Class<T>): List<T> {
        // List<clazz> keeps the element type that erasure would drop from List<T>.
        val listType = Types.newParameterizedType(
            List::class.java,
            clazz
        )
        val adapter = moshi.adapter<List<T>>(listType)
        // A JSON null yields an empty list; malformed input throws from fromJson.
        return adapter.fromJson(json).orEmpty()
    }

    override fun <T> toJson(value: T, clazz: Class<T>): String {
        val adapter: JsonAdapter<T> = moshi.adapter(clazz)
        val json = adapter.toJson(
            value
        )
        return json
    }

}
