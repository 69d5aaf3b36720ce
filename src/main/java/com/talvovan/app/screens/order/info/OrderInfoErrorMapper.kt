/*
 * Error function for the order state Single: apply throws a CompositeException of the incoming
 * error and the stored breadcrumb, so onErrorResumeNext passes an error on instead of resuming.
 */
package com.talvovan.app.screens.order.info

import io.reactivex.SingleSource
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Function
import app.basket.repeat.OrderState as OrderInfoState
import ru.pridanor.core.extensions.BreadcrumbException

internal class OrderInfoErrorMapper(
    private val breadcrumb: BreadcrumbException
) : Function<Throwable, SingleSource<out OrderInfoState.Success>> {
    override fun apply(it: Throwable): SingleSource<out OrderInfoState.Success> {
        throw CompositeException(it, breadcrumb)
    }
}
