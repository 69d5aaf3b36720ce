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
        // A factory builds a fresh presenter on every resolve. Callers must pass AlviBexArgs as
        // the parameter, which supplies the gateway, payment types, tag and source.
        val presenterDefinition = factory(presenterQualifier) { (args: AlviBexPresenter.AlviBexArgs) ->
            AlviBexPresenter(
                gateway = args.gateway,
                apiRepository = AppDependencies.apiRepository.resolve(),
                paymentTypes = args.paymentTypes,
                payInfo = args.tag,
                source = args.source,
                paymentTypeFilter = AppDependencies.paymentTypeFilter.resolve(),
                paymentTypeRepository = AppDependencies.paymentTypeRepository.resolve(),
                analytics = ANALYTICS.resolve(),
                schedulers = AppDependencies.schedulersProvider.resolve(),
                router = AppInjections.routerProvider.resolve(),
                resources = AppDependencies.appResources.resolve()
            )
        }
        // The definition is also bound to the qualifier's type when that type is an interface
        if (presenterQualifier.kClass.java.isInterface) {
            presenterDefinition.bind(presenterQualifier.kClass)
        }

        val analyticsQualifier = ANALYTICS
        // Also a factory, so each presenter gets its own PaymentTypeAnalytics instance.
        val analyticsDefinition = factory(analyticsQualifier) { PaymentTypeAnalytics() }
        if (analyticsQualifier.kClass.java.isInterface) {
            analyticsDefinition.bind(analyticsQualifier.kClass)
        }
    }

    // Registers the dialog with Koin's fragment factory so Koin builds it.
    fragment { AlviBexDialog() }
}
