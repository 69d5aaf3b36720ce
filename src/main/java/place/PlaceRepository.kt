/*
 * Keeps the latest PlaceData in a BehaviorRelay, so each new subscriber to placeDataStream gets
 * the last published value at once. Each published place is also forwarded to the event sink.
 */
package place

import app.places2.PlaceEventSink
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import ru.pridanor.core.data.model.responses.orders.Delivery
import ru.pridanor.core.data.model.responses.places.Place

class PlaceRepository(private val appEventsConsumer: PlaceEventSink) {
    private val placeDataSubject: BehaviorRelay<PlaceData> = BehaviorRelay.create()

    val placeDataStream: Observable<PlaceData> = placeDataSubject

    fun publishPlaceData(placeData: PlaceData) {
        // The relay is updated before the sink call, so it already holds the new data when
        // sendPlace runs.
        placeDataSubject.accept(placeData)
        appEventsConsumer.sendPlace(placeData.place)
    }

    class PlaceData(
            val place: Place,
            val delivery: Delivery,
            val parentPlace: Place?,
            val extraDishId: String?,
    )
}
