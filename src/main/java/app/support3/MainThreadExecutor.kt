package app.support3

import android.os.Handler
import android.os.Looper

/**
 * Implementation of a [MainThreadRunner] that runs actions on the main thread
 */
internal class MainThreadExecutor() : MainThreadRunner {

    /**
     * Bound to the main looper, so posted actions run there from any calling thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun post(action: () -> Unit) {
        mainHandler.post { action() }
    }
}
