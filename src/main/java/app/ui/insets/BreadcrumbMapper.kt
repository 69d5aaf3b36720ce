/*
 * This Rx error mapper never returns a source. It rethrows the incoming failure wrapped in a
 * CompositeException together with the stored breadcrumb exception, so the breadcrumb travels with
 * the error downstream.
 */
package app.ui.insets

import io.reactivex.SingleSource
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Function
import ru.pridanor.core.extensions.BreadcrumbException

internal class BreadcrumbMapper(
    private val exception: BreadcrumbException
) : Function<Throwable, SingleSource<Nothing>> {

    override fun apply(t: Throwable): SingleSource<Nothing> = throwComposite(t)
    private fun throwComposite(t: Throwable): SingleSource<Nothing> {
        throw CompositeException(t, exception)
    }
}
