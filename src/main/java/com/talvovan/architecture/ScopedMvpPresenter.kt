package com.talvovan.architecture

import moxy.MvpView

import app.order.di2.b_2

abstract class ScopedMvpPresenter<V : MvpView> : BaseMvpPresenter<V>(), b_2 {

    override fun onDestroy() {
        super.onDestroy()
        // Runs only after the base class has disposed its subscriptions.
        a().e()
    }
}
