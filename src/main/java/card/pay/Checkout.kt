/*
 * Serializes a checkout, made of an id, a total price and line items, into request parameters,
 * delegating each nested value to its own toJson.
 */
package card.pay

import app.promise.JsonArray
import app.promise.JsonValue
import app.promise.RequestParams
import app.promise.putNullableJson

class Checkout(
    private val id: String,
    private val total: Price,
    private val items: List<LineItem>
) {
    fun toJson(): RequestParams {
        // An empty item list becomes null and is passed to putNullableJson instead of an empty
        // JsonArray.
        val jsonItems: JsonValue? = if (items.isNotEmpty()) {
            JsonArray(items.map { it.toJson() as JsonValue }.toMutableList())
        } else {
            null
        }
        return RequestParams()
            .putString("id", id)
            .putObject("total", total.toJson())
            .putNullableJson("items", jsonItems)
    }
}
