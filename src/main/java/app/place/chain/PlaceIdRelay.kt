package app.place.chain

import fl.c_2
import io.reactivex.Observable

class PlaceIdRelay {
    private val placeIdRelay = c_2.d<String>()

    val placeIds: Observable<String> = placeIdRelay

    fun selectPlace(placeId: String) {
        placeIdRelay.accept(placeId)
    }
}
