package app.order2

import io.reactivex.functions.Consumer
import l20.a_2

/**
 * Usable directly as an Rx error consumer in subscribe calls.
 */
object ErrorLogger : Consumer<Throwable> {
    fun logError(e: Throwable) {
        a_2.a.d(e)
    }

    override fun accept(throwable: Throwable) {
        logError(throwable)
    }
}
