/*
 * Holds session attributes that are merged into each reported analytics event; reset empties them
 * and returns this for chaining.
 */
package card.pay

class EventParams {
    val values: MutableMap<String, Any> = mutableMapOf()

    fun reset(): EventParams {
        values.clear()

        return this
    }
}
