package app.mobile

import android.location.Location
import io.reactivex.Maybe
import io.reactivex.Observable

interface LocationProvider {
    /**
     * A Maybe, so it may complete empty when no last fix exists.
     */
    val lastLocation: Maybe<Location>
    val locationUpdates: Observable<Location>
}
