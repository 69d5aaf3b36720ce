/*
 * Builds a payment gateway configuration from gateway parameters; the parameters may be null.
 */
package paygateway

import ru.pridanor.core.data.model.responses.payments.PaymentGateway

interface PaymentGatewayFactory {

    fun createGateway(gatewayPaymentParams: PaymentGateway?): PaymentGatewayConfiguration<*>
}
