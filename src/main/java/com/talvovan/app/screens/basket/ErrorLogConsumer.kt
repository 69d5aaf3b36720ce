/*
 * Acts as an RxJava error consumer that logs each throwable and then reports it.
 */
package com.talvovan.app.screens.basket

import io.reactivex.functions.Consumer
import logging.Logger
import reporting.reportError

class ErrorLogConsumer : Consumer<Throwable> {
	override fun accept(t: Throwable) {
		Logger.log(t)
		reportError(t)
	}
}
