package pay.di

import app.checkout2.PaymentPresenter
import app.checkout2.SamsungPayDelegate
import app.di3.AppDependencies
import app.di6.FeatureFlagInjections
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
    // New presenter per resolve. The caller must pass KoinData, and the same args are
    // forwarded when resolving the ANALYTICS definition.
    factory<PayPresenter>(presenterQualifier) { (args: PayPresenter.KoinData) ->
        PayPresenter(
            args.tag,
            PayInjection.ANALYTICS.resolve { parametersOf(args) },
            AppInjections.ROUTER.resolve(),
            paymentGatewayConfiguration = args.gatewayConfiguration
        )
    }.also { definition ->
        if (presenterQualifier.clazz.java.isInterface) {
            definition.bind(presenterQualifier.clazz)
        }
    }
    val analyticsQualifier = PayInjection.ANALYTICS
    // Expects KoinData as its first parameter, as the presenter factory supplies.
    factory<CardOrderViewModel>(analyticsQualifier) { (args: PayPresenter.KoinData) -> CardOrderViewModel() }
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
    // The checkout's payment runner (one per checkout screen) and its Samsung Pay flow.
    factory(AppDependencies.PAYMENT_DELEGATE) {
        PaymentPresenter(
            app.di5.AppDependencies.GPAY_REPOSITORY.resolve(),
            AppDependencies.SAMSUNG_PAY_DELEGATE.resolve(),
            AppInjections.ROUTER.resolve(),
            AppDependencies.SCREEN_RESULTS_BUFFER.resolve(),
            FeatureFlagInjections.runtimeBehavior.resolve()
        )
    }
    factory(AppDependencies.SAMSUNG_PAY_DELEGATE) {
        SamsungPayDelegate(
            app.di5.AppDependencies.SAMSUNG_PAY_REPOSITORY.resolve(),
            app.di5.AppDependencies.SCHEDULERS_PROVIDER.resolve(),
            AppInjections.ROUTER.resolve()
        )
    }
    // Lets Koin's fragment factory create PayFragment.
    fragment {
        PayFragment()
    }
}
