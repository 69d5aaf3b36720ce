package app.basket2

import ru.pridanor.core.data.model.etc.basket.v2.BasketMainPlace
import ru.pridanor.core.data.model.etc.basket.v2.BasketUnavailableDish

/**
 * The basket as the server last confirmed it: the main place, the other places and the dishes
 * with their amounts. An empty basket has no main place.
 */
data class Basket(
    val place: BasketMainPlace? = null,
    val places: List<BasketPlace> = emptyList(),
    val items: Map<BasketDish, Int> = emptyMap(),
    val unavailableItems: List<BasketUnavailableDish> = emptyList(),
    val person: BasketPerson? = null,
) {
    val mainPlace: BasketMainPlace? get() = place
    val dishes: Map<BasketDish, Int> get() = items
    val unavailable: List<BasketUnavailableDish> get() = unavailableItems
    val persons: BasketPerson? get() = person

    /** Ids of the dishes the server can no longer sell. */
    val unavailableDishes: List<String> get() = unavailableItems.map { it.id }

    /** Names of the addons the server can no longer sell. */
    val unavailableAdditions: List<String> get() = unavailableItems.flatMap { it.unavailableAddons }

    fun containsPlace(placeId: String): Boolean = places.any { it.id == placeId }

    fun hasPlace(placeId: String): Boolean = containsPlace(placeId)

    /** The id of the first addon in the basket whose id or name is [addon]. */
    fun findAddonId(addon: String): String? = items.keys.asSequence()
        .flatMap { it.addonTypes.asSequence() }
        .flatMap { it.addons.asSequence() }
        .firstOrNull { it.id == addon || it.name == addon }
        ?.id
}
