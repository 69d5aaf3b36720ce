package pay.di

import cardorder.CardOrderViewModel
import com.talvovan.pay.PayFragment
import com.talvovan.pay.PayPresenter
import di.AppInjections
import org.koin.androidx.fragment.dsl.fragment
import org.koin.core.parameter.parametersOf
import org.koin.dsl.bind
import org.koin.dsl.module
import paygateway.DefaultPaymentGatewayFactory

/**
 * Pay screen dependencies. A definition registered under a qualifier whose type
 * is an interface is also bound to that interface.
 */
val payModule = module {
    val presenterQualifier = PayInjection.PRESENTER
    // New presenter per resolve. The caller must pass PresenterArgs, and the same args are
    // forwarded when resolving the ANALYTICS definition.
    factory<PayPresenter>(presenterQualifier) { (args: PayPresenter.PresenterArgs) ->
        PayPresenter(
            args.tag,
            PayInjection.ANALYTICS.resolve { parametersOf(args) },
            AppInjections.ROUTER.resolve(),
            source = args.source
        )
    }.also { definition ->
        if (presenterQualifier.clazz.java.isInterface) {
            definition.bind(presenterQualifier.clazz)
        }
    }
    val analyticsQualifier = PayInjection.ANALYTICS
    // Expects PresenterArgs as its first parameter, as the presenter factory supplies.
    factory<CardOrderViewModel>(analyticsQualifier) { (args: PayPresenter.PresenterArgs) -> CardOrderViewModel() }
        .also { definition ->
            if (analyticsQualifier.clazz.java.isInterface) {
                definition.bind(analyticsQualifier.clazz)
            }
        }
    val paymentConfigurationFactoryQualifier = PayInjection.PAYMENT_CONFIGURATION_FACTORY
    // Registered under the concrete type. It is reachable as PaymentGatewayFactory only through
    // the interface bind below.
    factory<DefaultPaymentGatewayFactory>(paymentConfigurationFactoryQualifier) { DefaultPaymentGatewayFactory() }
        .also { definition ->
            if (paymentConfigurationFactoryQualifier.clazz.java.isInterface) {
                definition.bind(paymentConfigurationFactoryQualifier.clazz)
            }
        }
    // Lets Koin's fragment factory create PayFragment.
    fragment {
        PayFragment()
    }
}
