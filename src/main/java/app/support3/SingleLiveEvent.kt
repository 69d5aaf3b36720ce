/*
 * LiveData that delivers each set value at most once: setValue raises a shared pending flag, and
 * the first wrapped observer to run clears it.
 */
package app.support3

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Лайвдата, событие из которой доставляется только одному наблюдателю.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            Log.w(
                "SingleLiveEvent",
                "Multiple observers registered but only one will be notified of changes."
            )
        }

        // With two observers, whichever runs first clears the flag, so the other skips that value;
        // an owner observing after delivery gets nothing.
        super.observe(owner) { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        }
    }

    @MainThread
    override fun setValue(t: T?) {
        // The flag must be raised before dispatch, since super.setValue notifies active observers
        // synchronously.
        pending.set(true)
        super.setValue(t)
    }

    @MainThread
    fun clearValue() {
        // Null goes through setValue, which also raises pending.
        setValue(null)
    }
}
