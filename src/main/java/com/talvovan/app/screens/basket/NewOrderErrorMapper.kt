/*
 * Serves as an error mapper for NewOrderResponse singles that yields no fallback: apply always
 * throws a CompositeException with the incoming error first and the stored breadcrumb exception
 * second, so the stream fails carrying both.
 */
package com.talvovan.app.screens.basket

import io.reactivex.SingleSource
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Function
import ru.pridanor.core.data.model.responses.orders.neworder.NewOrderResponse
import ru.pridanor.core.extensions.BreadcrumbException

internal class NewOrderErrorMapper<T> constructor(
	private val breadcrumbException: BreadcrumbException,
) : Function<Throwable, SingleSource<out NewOrderResponse>> {
	override fun apply(
		t: Throwable,
	): SingleSource<out NewOrderResponse> = throw CompositeException(
		t,
		breadcrumbException,
	)
}
