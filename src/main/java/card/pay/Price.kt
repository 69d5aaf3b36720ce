/*
 * Serializes a price into request parameters, with the amount as a string and an optional label.
 */
package card.pay

import app.promise.RequestParams
import app.promise.putNullable

class Price(
    private val amount: String,
    private val label: String?
) {
    fun toJson(): RequestParams {
        return RequestParams()
            .putString("amount", amount)
            .putNullable("label", label)
    }
}
