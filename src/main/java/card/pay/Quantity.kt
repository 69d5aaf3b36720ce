/*
 * Serializes a line item quantity in the same way as Price: a count string plus an optional label.
 */
package card.pay

import app.promise.RequestParams
import app.promise.putNullable

class Quantity(
    private val count: String,
    private val label: String?
) {
    fun toJson(): RequestParams {
        return RequestParams()
            .putString("count", count)
            .putNullable("label", label)
    }
}
