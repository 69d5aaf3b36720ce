package app.places2

import ru.pridanor.core.data.model.responses.places.Place
import ui.state.ActionState as ApiEvent

/**
 * Sink для внедрения новых событий в [PlaceEventStream].
 */
interface PlaceEventSink {
    fun sendEvent(event: ApiEvent)

    /**
     * In PlaceEventHub each call pushes into the matching stream.
     */
    fun setLocationGranted(isGranted: Boolean)

    fun sendPlace(place: Place)
}
