/*
 * Serves as an RxJava error mapper for Basket singles that never returns a source: apply always
 * throws a CompositeException that holds the incoming error and the breadcrumb exception given at
 * construction.
 */
package com.talvovan.app.screens.basket

import app.basket2.Basket
import io.reactivex.SingleSource
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Function
import ru.pridanor.core.extensions.BreadcrumbException

internal class CheckoutErrorMapper<T> constructor(
	private val breadcrumbException: BreadcrumbException,
) : Function<Throwable, SingleSource<out Basket>> {
	override fun apply(t: Throwable): SingleSource<out Basket> = throw CompositeException(
		t,
		breadcrumbException,
	)
}
