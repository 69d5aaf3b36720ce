/*
 * Copies latitude and longitude from a location response into the Location model unchanged.
 */
package app.basket.mapping

import ru.pridanor.core.data.model.etc.Location
import ru.pridanor.core.data.model.responses.LocationResponse

fun LocationResponse.toLocation(): Location {
    return Location(
        latitude = this.latitude,
        longitude = this.longitude
    )
}
