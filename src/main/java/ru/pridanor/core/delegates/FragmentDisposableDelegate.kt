/*
 * Lazily supplies a CompositeDisposable for a Fragment property and disposes of it when the
 * fragment's lifecycle reaches ON_DESTROY. The first read creates a new container and registers
 * the lifecycle observer, as does any read after the held container was disposed. The observer
 * disposes of the container, unregisters itself and drops the fragment reference.
 */
package ru.pridanor.core.delegates

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.disposables.CompositeDisposable
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class FragmentDisposableDelegate : ReadOnlyProperty<Fragment, CompositeDisposable> {

    private var disposable: CompositeDisposable? = null

    private val observer = DisposableLifecycleObserver()

    private var fragment: Fragment? = null

    override fun getValue(
        thisRef: Fragment,
        property: KProperty<*>
    ): CompositeDisposable {
        // A disposed CompositeDisposable disposes anything added to it instead of keeping it, so
        // it is replaced on the next read.
        if (disposable != null && disposable!!.isDisposed) {
            disposable = null
        }
        if (disposable != null) {
            return disposable!!
        } else {
            fragment = thisRef
            fragment!!.lifecycle.addObserver(observer)
            return CompositeDisposable().also { disposable = it }
        }
    }

    private inner class DisposableLifecycleObserver : LifecycleObserver {

        @Suppress("unused")
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            disposable?.dispose()
            fragment?.lifecycle?.removeObserver(this)
            fragment = null
        }
    }
}
