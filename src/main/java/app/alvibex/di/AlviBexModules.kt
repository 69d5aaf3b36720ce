package app.alvibex.di

import app.payment4.PaymentTypeAnalytics
import com.talvovan.alvibex.AlviBexDialog
import com.talvovan.alvibex.AlviBexPresenter
import di.AppInjections
import org.koin.androidx.fragment.dsl.fragment
import org.koin.dsl.bind
import org.koin.dsl.module
import app.di5.AppDependencies

val alviBexModule = module {
    AlviBexDependencies.apply {
        val presenterQualifier = PRESENTER
        // A factory builds a fresh presenter on every resolve. Callers must pass KoinData as
        // the parameter, which supplies the gateway, payment types, tag and source.
        val presenterDefinition = factory(presenterQualifier) { (args: AlviBexPresenter.KoinData) ->
            AlviBexPresenter(
                paymentGateway = args.gateway,
                apiRepository = AppDependencies.apiRepository.resolve(),
                allowedPaymentTypes = args.paymentTypes,
                tag = args.tag,
                source = args.source,
                paymentTypeFilter = AppDependencies.PAYMENT_TYPE_FILTER.resolve(),
                paymentTypeRepository = AppDependencies.PAYMENT_TYPE_REPOSITORY.resolve(),
                analyticsSender = ANALYTICS.resolve(),
                schedulersProvider = AppDependencies.schedulersProvider.resolve(),
                navigator = AppInjections.routerProvider.resolve(),
                appResources = AppDependencies.appResources.resolve()
            )
        }
        // The definition is also bound to the qualifier's type when that type is an interface
        if (presenterQualifier.clazz.java.isInterface) {
            presenterDefinition.bind(presenterQualifier.clazz)
        }

        val analyticsQualifier = ANALYTICS
        // Also a factory, so each presenter gets its own PaymentTypeAnalytics instance.
        val analyticsDefinition = factory(analyticsQualifier) { PaymentTypeAnalytics() }
        if (analyticsQualifier.clazz.java.isInterface) {
            analyticsDefinition.bind(analyticsQualifier.clazz)
        }
    }

    // Registers the dialog with Koin's fragment factory so Koin builds it.
    fragment { AlviBexDialog() }
}
