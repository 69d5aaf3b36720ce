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
    // A new presenter per request; its analytics are resolved with the same KoinData, so both share
    // info.
    val presenterDefinition = factory(presenterQualifier) { (params: DalneLixPresenter.KoinData) ->
        DalneLixPresenter(
            params.tag,
            params.info,
            DalneLixInjection.ANALYTICS.resolve { parametersOf(params) },
            AppInjections.ROUTER.resolve()
        )
    }
    // A qualifier of an interface type is also bound to that interface
    if (presenterQualifier.clazz.java.isInterface) {
        presenterDefinition.bind(presenterQualifier.clazz)
    }

    val analyticsQualifier = DalneLixInjection.ANALYTICS
    // Must be resolved with a KoinData parameter, as the presenter factory does.
    val analyticsDefinition = factory(analyticsQualifier) { (params: DalneLixPresenter.KoinData) ->
        DalneLixAnalytics(
            params.info,
            params.source
        )
    }
    if (analyticsQualifier.clazz.java.isInterface) {
        analyticsDefinition.bind(analyticsQualifier.clazz)
    }

    // The fragment is created through Koin's fragment factory.
    fragment { DalneLixFragment() }
}
