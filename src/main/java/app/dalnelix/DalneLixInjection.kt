package app.dalnelix

import app.payment7.DalneLixAnalytics
import com.talvovan.webview.pay.DalneLixPresenter
import app.di5.KoinGetQualifier
import app.di5.NamedInjectDelegate

/**
 * Qualifiers, each tied to a class, used by dalneLixModule to register and resolve these.
 */
internal object DalneLixInjection {

    val PRESENTER: KoinGetQualifier<DalneLixPresenter> by NamedInjectDelegate(
        DalneLixPresenter::class
    )

    val ANALYTICS: KoinGetQualifier<DalneLixAnalytics> by NamedInjectDelegate(
        DalneLixAnalytics::class
    )
}
