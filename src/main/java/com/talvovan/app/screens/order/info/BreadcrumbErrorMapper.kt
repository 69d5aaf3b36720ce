/*
 * RxJava error function for a Single of UserOrderInfo that never returns a fallback: it throws the
 * error combined with the breadcrumb given at construction, so the failure goes on downstream.
 */
package com.talvovan.app.screens.order.info

import io.reactivex.SingleSource
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Function
import ru.pridanor.core.data.model.responses.orders.UserOrderInfo
import ru.pridanor.core.extensions.BreadcrumbException

internal class BreadcrumbErrorMapper(
    private val breadcrumb: BreadcrumbException
) : Function<Throwable, SingleSource<out UserOrderInfo>> {
    override fun apply(it: Throwable): SingleSource<out UserOrderInfo> {
        throw CompositeException(it, breadcrumb)
    }
}
