/*
 * Serves as an error mapper for BasketLoadResult singles that never returns a source: apply always
 * throws a CompositeException pairing the incoming error with the stored breadcrumb exception.
 */
package com.talvovan.app.screens.basket

import app.basket.ui.BasketLoadResult
import io.reactivex.SingleSource
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Function
import ru.pridanor.core.extensions.BreadcrumbException

internal class ResponseErrorMapper<T> constructor(
	private val breadcrumbException: BreadcrumbException,
) : Function<Throwable, SingleSource<out BasketLoadResult>> {
	override fun apply(
		t: Throwable,
	): SingleSource<out BasketLoadResult> = throw CompositeException(t, breadcrumbException)
}
