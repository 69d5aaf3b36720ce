package paygateway

import com.talvovan.pay.gatewayConfig.QuasaViaPaymentGatewayConfiguration
import com.talvovan.pay.gatewayConfig.DefaultGateway
import payment.toQuasaViaParams
import ru.pridanor.core.data.model.responses.payments.PaymentGateway

class DefaultPaymentGatewayFactory : PaymentGatewayFactory {

    override fun createGateway(gatewayPaymentParams: PaymentGateway?): PaymentGatewayConfiguration<*> {
        // Null params, or a false or null isSupportCustomPayForm, falls back to
        // DefaultGateway. The smart cast keeps params non-null in the first branch.
        return if (gatewayPaymentParams?.isSupportCustomPayForm == true) {
            QuasaViaPaymentGatewayConfiguration(gatewayPaymentParams.toQuasaViaParams())
        } else {
            DefaultGateway
        }
    }
}
