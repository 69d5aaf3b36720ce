/*
 * Error function for the receipt request: instead of resuming with a fallback, it throws the
 * incoming error together with the breadcrumb captured where the request was made.
 */
package com.talvovan.app.screens.order.info

import io.reactivex.SingleSource
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Function
import ru.pridanor.core.data.model.responses.orders.OrderReceipt
import ru.pridanor.core.extensions.BreadcrumbException

internal class ReceiptErrorMapper(
    private val breadcrumb: BreadcrumbException
) : Function<Throwable, SingleSource<out OrderReceipt>> {
    override fun apply(it: Throwable): SingleSource<out OrderReceipt> {
        throw CompositeException(it, breadcrumb)
    }
}
