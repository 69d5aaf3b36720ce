package app.order.basket

import app.shop.list.ShopAddress
import ru.pridanor.core.data.model.responses.places.Place

/**
 * Holds no state, so one instance can serve every place.
 */
class PlaceAddressMapper {
    /** Адрес с часами работы для закрытого заведения; для открытого — null. */
    fun mapAddress(place: Place): ShopAddress? {
        return if (place.isOpen) null else ShopAddress(place.openHoursText)
    }
}
