/*
 * Presenter for the info dialog, whose only action finishes the screen through the router. The
 * disposable container is released when the presenter is destroyed.
 */
package com.talvovan.app.screens.basket.podeliInfo

import io.reactivex.disposables.CompositeDisposable
import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.MvpView
import app.navigation4.Router

@InjectViewState
class PodeliInfoPresenter(
        private val tag: String,
        private val router: Router,
) : MvpPresenter<MvpView>() {

    private val disposables = CompositeDisposable()

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    fun closeScreen() {
        router.finish()
    }
}
