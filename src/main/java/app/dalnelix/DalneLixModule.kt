package app.dalnelix

import app.payment7.DalneLixAnalytics
import com.talvovan.webview.pay.DalneLixFragment
import com.talvovan.webview.pay.DalneLixPresenter
import di.AppInjections
import org.koin.androidx.fragment.dsl.fragment
import org.koin.core.parameter.parametersOf
import org.koin.dsl.bind
import org.koin.dsl.module

val dalneLixModule = module {
    val presenterQualifier = DalneLixInjection.PRESENTER
    // A new presenter per request; its analytics are resolved with the same Params, so both share
    // payWebInfo.
    val presenterDefinition = factory(presenterQualifier) { (params: DalneLixPresenter.Params) ->
        DalneLixPresenter(
            params.tabsTag,
            params.payWebInfo,
            DalneLixInjection.ANALYTICS.inject { parametersOf(params) },
            AppInjections.provideRouter.inject()
        )
    }
    // A qualifier of an interface type is also bound to that interface
    if (presenterQualifier.kClass.java.isInterface) {
        presenterDefinition.bind(presenterQualifier.kClass)
    }

    val analyticsQualifier = DalneLixInjection.ANALYTICS
    // Must be resolved with a Params parameter, as the presenter factory does.
    val analyticsDefinition = factory(analyticsQualifier) { (params: DalneLixPresenter.Params) ->
        DalneLixAnalytics(
            params.payWebInfo,
            params.source
        )
    }
    if (analyticsQualifier.kClass.java.isInterface) {
        analyticsDefinition.bind(analyticsQualifier.kClass)
    }

    // The fragment is created through Koin's fragment factory.
    fragment { DalneLixFragment() }
}
