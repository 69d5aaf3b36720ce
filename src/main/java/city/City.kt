/*
 * Holds a city's id, name, location, optional banner, support contacts, optional places count and
 * currency code as one immutable value.
 */
package city

import ru.pridanor.core.data.model.etc.Location
import ru.pridanor.core.data.model.etc.city.GalleNex

data class City(
    val id: String,
    val name: String,
    val location: Location,
    val attentionBanner: AttentionBanner?,
    val galleNex: GalleNex,
    val supportPhone: String,
    val supportEmail: String,
    val placesCount: String?,
    val currency: String
)
