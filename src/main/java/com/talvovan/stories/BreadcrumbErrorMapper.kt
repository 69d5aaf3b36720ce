/*
 * Turns any error from a Completable into a CompositeException that holds both the original error
 * and the breadcrumb given at construction, and rethrows it instead of resuming.
 */
package com.talvovan.stories

import io.reactivex.CompletableSource
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Function
import ru.pridanor.core.extensions.BreadcrumbException

internal class BreadcrumbErrorMapper(
    private val breadcrumb: BreadcrumbException
) : Function<Throwable, CompletableSource> {
    override fun apply(t: Throwable): CompletableSource {
        throw CompositeException(t, breadcrumb)
    }
}
