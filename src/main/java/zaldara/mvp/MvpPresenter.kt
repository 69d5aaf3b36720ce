package zaldara.mvp

import zaldara.calendly.view.CalendlyView

/**
 * The chat SDK's presenters: one attached view at a time.
 */
abstract class MvpPresenter {
    var view: Any? = null
        private set

    open val calendlyView: CalendlyView?
        get() = null

    fun attachView(view: Any) {
        this.view = view
    }

    fun detachView() {
        view = null
    }
}
