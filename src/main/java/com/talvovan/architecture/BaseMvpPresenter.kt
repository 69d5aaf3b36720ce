/*
 * Gives presenters one CompositeDisposable that is disposed in onDestroy. It also offers a
 * property delegate that hands out a SerialDisposable registered in that composite, so
 * subscriptions held through such delegates end when the presenter is destroyed.
 */
package com.talvovan.architecture

import moxy.MvpPresenter
import moxy.MvpView

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.SerialDisposable

import kotlin.properties.ReadOnlyProperty

import kotlin.reflect.KProperty

abstract class BaseMvpPresenter<V : MvpView> : MvpPresenter<V>() {

    protected val disposables = CompositeDisposable()

    protected fun disposableDelegate(): DisposableDelegate {
        return DisposableDelegate()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    inner class DisposableDelegate : ReadOnlyProperty<MvpPresenter<*>, SerialDisposable> {

        private val disposable = SerialDisposable()

        /**
         * Registration happens at construction, so the delegate should exist before onDestroy; a
         * CompositeDisposable that is already disposed disposes anything added to it later.
         */
        init {
            disposables.add(disposable)
        }

        override fun getValue(thisRef: MvpPresenter<*>, property: KProperty<*>): SerialDisposable {
            return disposable
        }
    }
}
