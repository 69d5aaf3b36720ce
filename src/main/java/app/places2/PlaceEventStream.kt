/*
 * Read side of the place event bus: location permission changes, chosen places and action state
 * events.
 */
package app.places2

import io.reactivex.Observable
import ru.pridanor.core.data.model.responses.places.Place
import ui.state.ActionState as ApiEvent

/**
 * Контракт для реализации шины событий мест.
 */
interface PlaceEventStream {
    fun grantedStream(): Observable<Boolean>

    fun placeStream(): Observable<Place>

    fun eventStream(): Observable<ApiEvent>
}
