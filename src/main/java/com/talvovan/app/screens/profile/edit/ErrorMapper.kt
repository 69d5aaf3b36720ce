package com.talvovan.app.screens.profile.edit

import io.reactivex.SingleSource
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Function
import ru.pridanor.core.data.model.responses.user.UserInfo
import ru.pridanor.core.extensions.BreadcrumbException

// Rethrows the error together with the breadcrumb captured where the subscription was made.
internal class ErrorMapper(private val breadcrumb: BreadcrumbException) :
    Function<Throwable, SingleSource<out UserInfo>> {
    /**
     * Never resumes. The original error comes first and the breadcrumb second, so both traces
     * survive.
     */
    override fun apply(t: Throwable): SingleSource<out UserInfo> = throw CompositeException(t, breadcrumb)
}
