/*
 * Works like the Completable mapper but is typed for a Single of
 * BaseResponse<SingleStoryResponse>. apply never returns a source: it always throws a
 * CompositeException holding the original error and the breadcrumb, so the stream still fails.
 */
package com.talvovan.stories

import io.reactivex.SingleSource
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Function
import ru.pridanor.core.data.model.responses.BaseResponse
import ru.pridanor.core.data.model.responses.stories.SingleStoryResponse
import ru.pridanor.core.extensions.BreadcrumbException

internal class BreadcrumbSingleErrorMapper(
    private val breadcrumb: BreadcrumbException
) : Function<Throwable, SingleSource<BaseResponse<SingleStoryResponse>>> {
    override fun apply(t: Throwable): SingleSource<BaseResponse<SingleStoryResponse>> {
        throw CompositeException(t, breadcrumb)
    }
}
