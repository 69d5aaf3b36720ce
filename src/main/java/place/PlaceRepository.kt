package place

import app.places2.PlaceEventSink
import fl.b_2
import io.reactivex.Observable
import ru.pridanor.core.data.model.responses.orders.Delivery
import ru.pridanor.core.data.model.responses.places.Place

class PlaceRepository(private val appEventsConsumer: PlaceEventSink) {
    private val placeDataSubject: b_2<PlaceData> = b_2.d()

    val placeDataStream: Observable<PlaceData> = placeDataSubject

    /**
     * Stream subscribers get the data before the sink is sent the place.
     */
    fun publishPlaceData(placeData: PlaceData) {
        placeDataSubject.accept(placeData)
        appEventsConsumer.sendPlace(placeData.place)
    }

    /**
     * Plain class, so there is no value equality or copy.
     */
    class PlaceData(
            val place: Place,
            val delivery: Delivery,
            val parentPlace: Place?,
            val extraDishId: String?,
    )
}
