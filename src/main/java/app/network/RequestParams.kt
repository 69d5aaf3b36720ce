package app.network

/**
 * The fields of a chat request body.
 */
class RequestParams {
    val values = LinkedHashMap<String, Any>()

    fun putInt(key: String, value: Int) {
        values[key] = value
    }

    fun putString(key: String, value: String) {
        values[key] = value
    }
}
