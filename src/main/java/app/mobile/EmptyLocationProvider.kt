package app.mobile

import android.location.Location
import io.reactivex.Maybe
import io.reactivex.Observable

/**
 * Both streams complete at once without emitting, so subscribers get neither a location nor an
 * error.
 */
class EmptyLocationProvider : LocationProvider {
    override val lastLocation: Maybe<Location>
        get() = Maybe.empty()

    override val locationUpdates: Observable<Location>
        get() = Observable.empty()
}
