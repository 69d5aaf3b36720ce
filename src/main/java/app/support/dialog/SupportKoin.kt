package app.support.dialog

import app.di5.KoinGetQualifier
import app.di5.NamedInjectDelegate
import com.talvovan.supportdialog.SupportPresenter
import layout.LayoutController

/**
 * These qualifiers are used by supportModule both to register and to resolve the support dialog's
 * parts.
 */
object SupportKoin {
    internal val PRESENTER: KoinGetQualifier<SupportPresenter> by
        NamedInjectDelegate(SupportPresenter::class)

    internal val LAYOUT_CONTROLLER: KoinGetQualifier<LayoutController> by
        NamedInjectDelegate(LayoutController::class)

    /**
     * DEPS is public, unlike the others; supportModule only resolves it and never registers it.
     */
    val DEPS: KoinGetQualifier<SupportDeps> by
        NamedInjectDelegate(SupportDeps::class)
}
