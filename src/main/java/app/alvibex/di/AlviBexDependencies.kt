package app.alvibex.di

import app.payment4.PaymentTypeAnalytics
import com.talvovan.alvibex.AlviBexPresenter
import app.di5.NamedInjectDelegate

/**
 * Named qualifiers shared by the definitions in alviBexModule and the code that resolves them.
 */
internal object AlviBexDependencies {
    val PRESENTER by NamedInjectDelegate(AlviBexPresenter::class)
    val ANALYTICS by NamedInjectDelegate(PaymentTypeAnalytics::class)
}
