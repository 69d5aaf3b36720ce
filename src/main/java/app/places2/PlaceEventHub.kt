/*
 * Acts as both ends of the place event bus by backing each sink method with the relay that the
 * matching stream method returns. Anything pushed through sendEvent, setLocationGranted or
 * sendPlace reaches current subscribers of that stream. PublishRelay keeps no history and never
 * terminates, so late subscribers miss earlier values.
 */
package app.places2

import com.jakewharton.rxrelay2.PublishRelay
import ru.pridanor.core.data.model.responses.places.Place
import ui.state.ActionState as ApiEvent

class PlaceEventHub : PlaceEventStream, PlaceEventSink {
    private val eventSubject: PublishRelay<ApiEvent> = PublishRelay.create()
    private val placeSubject: PublishRelay<Place> = PublishRelay.create()
    private val grantedSubject: PublishRelay<Boolean> = PublishRelay.create()

    override fun sendEvent(event: ApiEvent) = eventStream().accept(event)

    override fun setLocationGranted(isGranted: Boolean) = grantedStream().accept(isGranted)

    override fun sendPlace(place: Place) = placeStream().accept(place)

    override fun eventStream(): PublishRelay<ApiEvent> = eventSubject

    override fun grantedStream(): PublishRelay<Boolean> = grantedSubject

    override fun placeStream(): PublishRelay<Place> = placeSubject
}
