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

    /** What the support dialog takes from the app; registered in the central app modules. */
    val DEPS: KoinGetQualifier<SupportDeps> by NamedInjectDelegate(SupportDeps::class)
}
