package app.places2

import fl.c_2
import ru.pridanor.core.data.model.responses.places.Place
import ui.state.ApiEvent

/**
 * One object is both sink and stream: each send method forwards to the stream returned for the
 * same type.
 */
class PlaceEventHub : PlaceEventStream, PlaceEventSink {
    private val eventSubject: c_2<ApiEvent> = c_2.d()
    private val placeSubject: c_2<Place> = c_2.d()
    private val grantedSubject: c_2<Boolean> = c_2.d()

    /**
     * Sends go through the stream getters, so overriding a getter also redirects sends.
     */
    override fun sendEvent(event: ApiEvent) = eventStream().accept(event)

    override fun setLocationGranted(isGranted: Boolean) = grantedStream().accept(isGranted)

    override fun sendPlace(place: Place) = placeStream().accept(place)

    override fun eventStream(): c_2<ApiEvent> = eventSubject

    override fun grantedStream(): c_2<Boolean> = grantedSubject

    override fun placeStream(): c_2<Place> = placeSubject
}
