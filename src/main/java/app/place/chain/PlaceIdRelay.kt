/*
 * Lets holders push place ids while exposing them only as an Observable; late subscribers get no
 * earlier ids.
 */
package app.place.chain

import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

class PlaceIdRelay {
    private val placeIdRelay = PublishRelay.create<String>()

    val placeIds: Observable<String> = placeIdRelay

    fun selectPlace(placeId: String) {
        placeIdRelay.accept(placeId)
    }
}
