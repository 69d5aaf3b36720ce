package com.talvovan.architecture

import moxy.MvpPresenter
import moxy.MvpView

import qs.b_2
import qs.f_2

import vu.d_2

import zu.k_2

/**
 * Presenter-owned disposables are collected here and all released together when the presenter is
 * destroyed.
 */
abstract class BaseMvpPresenter<V : MvpView> : MvpPresenter<V>() {

    private val disposables = b_2()

    protected fun getDisposables(): b_2 = disposables

    protected fun disposableDelegate(): DisposableDelegate {
        return DisposableDelegate()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each DisposableDelegate passes its value here in init, so this one call also covers
        // them.
        disposables.dispose()
    }

    inner class DisposableDelegate : d_2<MvpPresenter<*>, f_2> {

        private val disposable = f_2()

        init {
            getDisposables().b(disposable)
        }

        override fun a(thisRef: MvpPresenter<*>, property: k_2<*>): f_2 {
            return disposable
        }
    }
}
