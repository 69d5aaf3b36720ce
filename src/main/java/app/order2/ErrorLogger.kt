/*
 * Writes each Throwable to Timber at debug level, called directly or as an Rx error Consumer.
 */
package app.order2

import io.reactivex.functions.Consumer
import timber.log.Timber

object ErrorLogger : Consumer<Throwable> {
    fun logError(e: Throwable) {
        Timber.Forest.d(e)
    }

    override fun accept(throwable: Throwable) {
        logError(throwable)
    }
}
