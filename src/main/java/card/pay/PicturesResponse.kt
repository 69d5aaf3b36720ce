/*
 * Builds a key-to-uri map from a params object in which each entry holds a map with a uri string.
 */
package card.pay

import app.promise.RequestParams
import app.promise.forEachEntry
import app.promise.setEntry
import annotations.ExperimentalApi
import app.promise.getMap

open class PicturesResponse(val pictures: MutableMap<String, String>) {
    companion object PicturesParser {
        @ExperimentalApi
        fun parse(json: RequestParams): PicturesResponse {
            val result = mutableMapOf<String, String>()
            // The !! asserts make an entry that is not a map, or lacks uri, throw instead of being
            // skipped.
            forEachEntry(json.getMap()) { value, key ->
                val objectMap = value.asMap()!!
                val uri = objectMap.getStringOrNull("uri")!!
                setEntry(result, key, uri)
            }
            return PicturesResponse(result)
        }
    }
}
