package app.support.dialog

import app.di5.KoinGetQualifier
import app.di5.NamedInjectDelegate
import com.talvovan.supportdialog.SupportPresenter

/**
 * These qualifiers are used by supportModule both to register and to resolve the support dialog's
 * parts.
 */
object SupportKoin {
    internal val PRESENTER: KoinGetQualifier<SupportPresenter> by
        NamedInjectDelegate(SupportPresenter::class)
}
