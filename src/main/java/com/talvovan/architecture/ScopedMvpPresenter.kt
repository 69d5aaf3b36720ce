/*
 * A presenter bound to a Koin scope: after the base class disposes its subscriptions in onDestroy,
 * it closes that scope.
 */
package com.talvovan.architecture

import moxy.MvpView

import org.koin.core.component.KoinScopeComponent

abstract class ScopedMvpPresenter<V : MvpView> : BaseMvpPresenter<V>(), KoinScopeComponent {

    override fun onDestroy() {
        super.onDestroy()
        scope.close()
    }
}
