/*
 * Serializes one checkout line item into request parameters.
 */
package card.pay

import app.promise.RequestParams
import app.promise.putNullable
import app.promise.putNullableJson

class LineItem(
    private val label: String,
    private val amount: String,
    private val type: DeliveryType?,
    private val quantity: Quantity?
) {
    /**
     * Label and amount are always written; type is converted to its wire string and quantity to
     * JSON only when they are present.
     */
    fun toJson(): RequestParams {
        return RequestParams()
            .putString("label", label)
            .putString("amount", amount)
            .putNullable("type", type?.let { toWire(it) })
            .putNullableJson("quantity", quantity?.toJson())
    }
}
