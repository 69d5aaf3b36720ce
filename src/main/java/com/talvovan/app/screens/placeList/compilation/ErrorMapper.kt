/*
 * Error handler for the compilation load: it never supplies a fallback source and instead rethrows
 * the failure bundled with a breadcrumb exception made when the mapper was built.
 */
package com.talvovan.app.screens.placeList.compilation

import app.place.basket.PlacesState as PlacesCompilationState
import io.reactivex.SingleSource
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Function
import ru.pridanor.core.data.model.responses.orders.Delivery
import ru.pridanor.core.data.model.responses.places.Place
import ru.pridanor.core.extensions.BreadcrumbException

internal class ErrorMapper(
    private val breadcrumbException: BreadcrumbException,
) : Function<Throwable, SingleSource<out Triple<List<Place>, Delivery, PlacesCompilationState.Success>>> {
    override fun apply(
        t: Throwable,
    ): SingleSource<out Triple<List<Place>, Delivery, PlacesCompilationState.Success>> {
        // Because this throws, RxJava hands the error branch of the subscriber a composite failure
        // instead of resuming the stream.
        throw CompositeException(t, breadcrumbException)
    }
}
