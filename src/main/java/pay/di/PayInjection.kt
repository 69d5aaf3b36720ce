/*
 * Holds the named qualifiers that the pay module registers its definitions under and that callers
 * resolve through.
 */
package pay.di

import app.di5.NamedInject
import app.di5.NamedInjectDelegate
import cardorder.CardOrderViewModel
import com.talvovan.pay.PayPresenter
import paygateway.PaymentGatewayFactory

object PayInjection {

    /**
     * Each delegate is keyed by the class it resolves, and the vals below delegate to them.
     */
    private val presenterDelegate = NamedInjectDelegate<PayPresenter>(PayPresenter::class)
    private val analyticsDelegate = NamedInjectDelegate<CardOrderViewModel>(CardOrderViewModel::class)
    private val paymentConfigurationFactoryDelegate = NamedInjectDelegate<PaymentGatewayFactory>(PaymentGatewayFactory::class)

    val PRESENTER: NamedInject<PayPresenter> by presenterDelegate
    val ANALYTICS: NamedInject<CardOrderViewModel> by analyticsDelegate
    val PAYMENT_CONFIGURATION_FACTORY: NamedInject<PaymentGatewayFactory> by paymentConfigurationFactoryDelegate
}
