/*
 * Closes the info sheet on confirm or dismiss. Only confirm publishes a result to listeners.
 */
package com.talvovan.app.screens.info

import com.talvovan.architecture.BaseMvpPresenter
import com.jakewharton.rxrelay2.PublishRelay
import moxy.InjectViewState
import moxy.MvpView
import app.navigation4.Router
import app.ui.placeholder.Outcome

@InjectViewState
class InfoPresenter(
    private val navigator: Router,
    private val listenerSubject: PublishRelay<Outcome>,
) : BaseMvpPresenter<MvpView>() {

    fun onConfirm() {
        navigator.finish()
        // Subscribers receive Outcome.Empty after finish has been requested.
        listenerSubject.accept(Outcome.Empty)
    }

    fun onClose() {
        navigator.finish()
    }
}
