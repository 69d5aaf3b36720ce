@file:JvmName("MainThreadChecker")

package threading

import android.os.Looper
import io.reactivex.disposables.Disposables
import io.reactivex.Observer

/**
 * Returns false and fails [observer] with an [IllegalStateException] when not called on the main thread.
 */
fun ensureMainThread(observer: Observer<*>): Boolean {
    if (Looper.myLooper() != Looper.getMainLooper()) {
        // The Observer contract requires onSubscribe before onError, so a disposable is passed
        // first even though nothing needs disposing.
        observer.onSubscribe(Disposables.empty())
        observer.onError(
            IllegalStateException(
                "Expected to be called on the main thread but was " + Thread.currentThread()
                    .let { it.name }
            )
        )
        return false
    }

    return true
}
