/*
 * Validates an order's payment sheet and passes the validation result to completion.
 */
package pay.data

import app.pay.ValidationProblem
import app.telnotia.TelnoTiaRepository
import com.yandex.pay.core.data.OrderDetails

class OrderFetcher(
    private val xplatApiProvider: () -> TelnoTiaRepository
) {
    /**
     * The getter calls the provider on every access, so no repository instance is kept.
     */
    private val api get() = xplatApiProvider.invoke()

    fun load(orderDetails: OrderDetails,
             completion: (Result<ValidationProblem>) -> Unit) {
        api.validatePaymentSheet(orderDetails.paymentSheet, completion)
    }
}
