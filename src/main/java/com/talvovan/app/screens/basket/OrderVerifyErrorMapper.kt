/*
 * Serves as an error mapper for OrderVerifyResponse singles that yields no fallback: apply always
 * throws a CompositeException with the incoming error first and the stored breadcrumb exception
 * second, so the stream fails carrying both.
 */
package com.talvovan.app.screens.basket

import io.reactivex.SingleSource
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Function
import ru.pridanor.core.data.model.responses.orders.verifiy.OrderVerifyResponse
import ru.pridanor.core.extensions.BreadcrumbException

internal class OrderVerifyErrorMapper constructor(
	private val breadcrumbException: BreadcrumbException,
) : Function<Throwable, SingleSource<out OrderVerifyResponse>> {
	override fun apply(t: Throwable): SingleSource<out OrderVerifyResponse> = throw CompositeException(
		t,
		breadcrumbException,
	)
}
