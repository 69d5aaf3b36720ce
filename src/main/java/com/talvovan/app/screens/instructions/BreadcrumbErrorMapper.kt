package com.talvovan.app.screens.instructions

import io.reactivex.SingleSource
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Function
import ru.pridanor.core.data.model.responses.transfer.instructions.InstructionsList
import ru.pridanor.core.extensions.BreadcrumbException

/**
 * Rethrows the error together with the breadcrumb, so the subscribing call site shows up in the stack trace.
 */
internal class BreadcrumbErrorMapper(
    private val breadcrumb: BreadcrumbException
) : Function<Throwable, SingleSource<out InstructionsList>> {
    /**
     * Always throws and never returns a fallback source. The subscriber still gets an error, now
     * paired with the breadcrumb.
     */
    override fun apply(t: Throwable): SingleSource<out InstructionsList> {
        throw CompositeException(t, breadcrumb)
    }
}
