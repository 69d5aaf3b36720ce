/*
 * Maps a PaymentGateway to QuasaViaPaymentParams from its merchantId, using an empty string when
 * that id is null.
 */
package payment

import com.talvovan.pay.gatewayConfig.paymentParams.QuasaViaPaymentParams
import ru.pridanor.core.data.model.responses.payments.PaymentGateway

fun PaymentGateway.toQuasaViaParams(): QuasaViaPaymentParams {
    return QuasaViaPaymentParams(merchantId ?: "")
}
