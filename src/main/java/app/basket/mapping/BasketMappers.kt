/*
 * Converts basket data between three shapes: the domain Basket, which maps BasketDish entries to
 * counts; the stored BasketLocal list of BasketItem ids; and the network request and response
 * models. A Basket is saved through toBasketIds, sent as a BasketRequest via toBasketRequest, and
 * rebuilt by toBasketState, which pairs each response item with the stored item that has the same
 * service id and addon fingerprint. The value from addonsFingerprint is therefore the shared key
 * between stored entries, response items and Basket edits such as withDishAmount and
 * removeDishEntry. The remaining functions are field-by-field and enum-to-enum conversions used
 * along that path.
 */
package app.basket.mapping

import app.basket.model2.BasketItem
import app.basket.model2.BasketLocal
import app.basket2.Basket
import app.basket2.BasketDish
import app.basket2.BasketDishAddon
import app.basket2.BasketDishAddonGroup
import app.basket2.BasketGroup
import app.basket2.BasketPerson
import app.basket2.BasketPlace
import app.basket2.BasketPlaceType
import app.basket2.DeliveryType
import app.basket2.GroupType
import app.basket2.SelectionMode
import app.catalog.ItemKind
import app.model.AmountType
import app.model.UnitType
import app.model.place.PlaceKind
import java.math.BigDecimal
import layout.LayoutType
import measure.MeasureUnit
import place2.PlaceType
import ru.pridanor.core.data.model.etc.basket.v2.BasketMainPlace
import ru.pridanor.core.data.model.etc.basket.v2.BasketPlaceLocation
import ru.pridanor.core.data.model.etc.basket.v2.BasketUnavailableDish
import ru.pridanor.core.data.model.requests.BasketDeliveryRequest
import ru.pridanor.core.data.model.requests.BasketItemRequest
import ru.pridanor.core.data.model.requests.BasketRequest
import ru.pridanor.core.data.model.responses.Dish
import ru.pridanor.core.data.model.responses.DishAddon
import ru.pridanor.core.data.model.responses.DishAddonType
import ru.pridanor.core.data.model.responses.orders.Delivery
import ru.pridanor.core.data.model.responses.orders.OrderType
import ru.pridanor.core.data.model.responses.orders.basket.BasketResponse
import ru.pridanor.core.data.model.responses.orders.basket.availableItems.BasketItemResponse
import ru.pridanor.core.data.model.responses.orders.basket.common.AddonTypesResponse
import ru.pridanor.core.data.model.responses.orders.basket.common.AddonsResponse
import ru.pridanor.core.data.model.responses.orders.basket.mainPlace.BasketMainPlaceResponse
import ru.pridanor.core.data.model.responses.orders.basket.mainPlace.BasketPlaceResponse
import ru.pridanor.core.data.model.responses.orders.basket.unavailableItems.BasketUnavailableItemResponse
import ru.pridanor.core.data.model.responses.places.Place

/**
 * Only the service, count and addon ids of each stored item go into the request, so comment and
 * addonsFingerprint stay local. Delivery coordinates are sent only when a Delivery is given;
 * otherwise the request carries a null delivery.
 */
fun BasketLocal.toBasketRequest(delivery: Delivery?): BasketRequest = BasketRequest(
    items = items.map { it.toBasketItemInput() },
    delivery = delivery?.let { BasketDeliveryRequest(longitude = it.longitude, latitude = it.latitude) },
)

/**
 * Rebuilds a catalog Dish from a basket entry. The comment is always null here, and every addon
 * kept in the entry comes back marked selected through toDishAddon.
 */
fun BasketDish.toDish(): Dish = Dish(
    id = dishId,
    name = name,
    photo = image,
    price = price,
    discountedPrice = discountedPrice,
    addonTypes = addonTypes.map { it.toDishAddonType() },
    measure = when (measure) {
        // measure and measureUnit are converted with the same one-to-one table.
        MeasureUnit.GRAMS -> UnitType.GRAMS
        MeasureUnit.MILLIS -> UnitType.MILLIS
        MeasureUnit.PIECES -> UnitType.PIECES
        MeasureUnit.UNKNOWN -> UnitType.UNKNOWN
    },
    measureUnit = when (measureUnit) {
        MeasureUnit.GRAMS -> UnitType.GRAMS
        MeasureUnit.MILLIS -> UnitType.MILLIS
        MeasureUnit.PIECES -> UnitType.PIECES
        MeasureUnit.UNKNOWN -> UnitType.UNKNOWN
    },
    amount = amount,
    measureValue = measureValue,
    measureQuantum = measureQuantum,
    placeId = placeId,
    description = description,
    comment = null,
    nutrition = nutritionResponse,
    nutritionPerServing = nutritionPerServing,
    servingSizeDescription = servingSizeDescription,
    isMeasureByWeight = isMeasureByWeight,
    baseUnitPrice = baseUnitPrice,
    composition = composition,
    purpose = purpose,
    storageRequirements = storageRequirements,
    expiresIn = expiresIn,
    vendorCountry = vendorCountry,
    packageInfo = packageInfo,
    serviceCategory = serviceCategory,
)

/**
 * isSelected is forced to true because a basket entry built by toBasketAddonType holds only addons
 * that were selected.
 */
fun BasketDishAddon.toDishAddon(): DishAddon = DishAddon(
    id = id,
    name = name,
    price = price,
    discountedPrice = discountedPrice,
    quantity = quantity,
    minQuantity = minQuantity,
    maxQuantity = maxQuantity,
    defaultQuantity = defaultQuantity,
    freeQuantity = freeQuantity,
    isSelected = true,
)

/**
 * SINGLE and MANY map straight across, and the addons list is made mutable for the Dish model.
 */
private fun BasketDishAddonGroup.toDishAddonType() = DishAddonType(
    id = id,
    name = name,
    minQuantity = minQuantity,
    maxQuantity = maxQuantity,
    addons = addons.map { it.toDishAddon() }.toMutableList(),
    type = when(type) {
        SelectionMode.SINGLE -> AmountType.SINGLE
        SelectionMode.MANY -> AmountType.MANY
    },
    isRequired = isRequired,
)

private fun BasketItem.toBasketItemInput(): BasketItemRequest = BasketItemRequest(
    service = service,
    count = count,
    addons = addons,
)

/**
 * The id is left empty. parentId is the parent of the main place, which toBasketState passes
 * back as the main place's parent.
 */
fun Basket.toBasketIds(): BasketLocal = BasketLocal(
    id = "",
    items = localBasketItems(),
    parentId = place?.parentId,
)

// Each addon id is repeated once per selected unit of that addon.
fun Basket.localBasketItems(): List<BasketItem> = items.map { (dish, count) ->
    BasketItem(
        service = dish.dishId,
        count = count,
        comment = dish.comment,
        addons = dish.addonTypes.flatMap { type -> type.addons.flatMap { a -> List((a.quantity ?: 0).coerceAtLeast(0)) { a.id } } },
        addonsFingerprint = dish.addonsFingerprint,
    )
}

/**
 * Takes the hash of the set of selected addon ids, so order and repeated ids do not change it and
 * quantities are ignored. Selecting a then b gives the same value as b then a, and an entry with
 * addon a at quantity 1 matches one at quantity 3. With null addonTypes or no selected addons, the
 * empty set hashes to 0. toBasketState matches stored and server items on this value.
 */
fun Dish.addonsFingerprint(): Int =
    addonTypes.orEmpty()
        .flatMap { it.addons }
        .filter { it.isSelected }
        .map { it.id }
        .toSet()
        .hashCode()

/**
 * New entries land in BasketGroup.serviceCategoryGroup until toBasketState rebuilds groups from a
 * response. Addon groups with no selected addon are dropped, and kept groups hold only selected
 * addons, so the entry matches the fingerprint computed from the same selection. A missing comment
 * becomes "", a missing amount 0, and missing measures UNKNOWN.
 */
fun Dish.toBasketDish(): BasketDish = BasketDish(
    id = id,
    group = BasketGroup.serviceCategoryGroup,
    name = name,
    image = photo,
    price = price,
    discountedPrice = discountedPrice,
    comment = comment ?: "",
    addonTypes = (addonTypes ?: emptyList()).filter { it.addons.any { a -> a.isSelected } }.map { it.toBasketAddonType() },
    measureUnit = measureUnit?.toUnitType() ?: MeasureUnit.UNKNOWN,
    amount = amount ?: 0,
    addonsFingerprint = addonsFingerprint(),
    isMeasureByWeight = isMeasureByWeight,
    measureValue = measureValue,
    measure = measure?.toUnitType() ?: MeasureUnit.UNKNOWN,
    measureQuantum = measureQuantum,
    placeId = placeId,
    description = description,
    nutritionResponse = nutrition,
    nutritionPerServing = nutritionPerServing,
    servingSizeDescription = servingSizeDescription,
    baseUnitPrice = baseUnitPrice,
    composition = composition,
    purpose = purpose,
    storageRequirements = storageRequirements,
    expiresIn = expiresIn,
    vendorCountry = vendorCountry,
    packageInfo = packageInfo,
    serviceCategory = serviceCategory,
)

fun DishAddon.toBasketAddon(): BasketDishAddon = BasketDishAddon(
    id = id,
    name = name,
    price = price,
    discountedPrice = discountedPrice,
    minQuantity = minQuantity,
    maxQuantity = maxQuantity,
    defaultQuantity = defaultQuantity,
    freeQuantity = freeQuantity,
    quantity = quantity,
)

/**
 * Unselected addons are filtered out, so a group with addon a selected and addon b not selected
 * becomes a group holding only a.
 */
fun DishAddonType.toBasketAddonType(): BasketDishAddonGroup = BasketDishAddonGroup(
    id = id,
    name = name,
    isRequired = isRequired,
    minQuantity = minQuantity,
    maxQuantity = maxQuantity,
    type = type.toDomainSelectionMode(),
    addons = addons.filter { it.isSelected }.map { it.copy().toBasketAddon() },
)

/**
 * Both the Dish path and the response path use this, so they produce the same SelectionMode.
 */
fun AmountType.toDomainSelectionMode(): SelectionMode = when (this) {
    AmountType.SINGLE -> SelectionMode.SINGLE
    AmountType.MANY -> SelectionMode.MANY
}

/**
 * Server data fills the dish fields, but the comment comes from the matching stored item. The
 * fingerprint is the server's addonsHashCode, which toBasketState has already matched against the
 * stored fingerprint. The group is the one built for the response group that held this item.
 */
private fun BasketItemResponse.toBasketItem(basketItem: BasketItem, basketGroup: BasketGroup): BasketDish = BasketDish(
    id = service.id,
    name = service.name,
    image = service.photo,
    price = service.price,
    discountedPrice = service.discountedPrice,
    comment = basketItem.comment,
    addonTypes = addons.map { it.toAddonType() },
    measure = service.measure.toUnitType(),
    amount = service.amount ?: 0,
    addonsFingerprint = addonsHashCode,
    isMeasureByWeight = service.isMeasureByWeight,
    measureValue = service.measureValue,
    measureUnit = service.measureUnit.toUnitType(),
    measureQuantum = service.measureQuantum,
    placeId = service.placeId,
    description = service.description,
    nutritionResponse = service.nutrition,
    nutritionPerServing = service.nutritionPerServing,
    servingSizeDescription = service.servingSizeDescription,
    baseUnitPrice = service.baseUnitPrice,
    composition = service.composition,
    purpose = service.purpose,
    storageRequirements = service.storageRequirements,
    expiresIn = service.expiresIn,
    vendorCountry = service.vendorCountry,
    packageInfo = service.packageInfo,
    serviceCategory = service.serviceCategory,
    group = basketGroup,
)

/**
 * Passes positional arguments, so their order must follow BasketMainPlace's constructor. Missing
 * prices become zero, a missing paid-delivery flag false, missing times "", and missing order
 * types an empty list. The flag after the location is true when the place has an action, and the
 * parent id is taken from parent.
 */
fun Place.toBasketMainPlace(): BasketMainPlace {
    // Coordinates are copied into locals so the null check can smart-cast them. A location is
    // built only when both are present, so a place with just one coordinate gets none.
    val placeLatitude = latitude
    val placeLongitude = longitude
    return BasketMainPlace(
        id,
        openHoursText,
        address,
        name,
        layoutType.toPlaceKind(),
        minFreeOrderPrice ?: BigDecimal.ZERO,
        isDeliveryAlwaysPaid ?: false,
        deliveryPrice ?: BigDecimal.ZERO,
        cutleryAvailable,
        providesDelivery,
        allowedOrdersType?.map { it.toOrderKind() } ?: emptyList(),
        image?.thumbnail,
        estimatedDeliveryTime ?: "",
        estimatedTakeawayTime ?: "",
        if (placeLatitude != null && placeLongitude != null) {
            BasketPlaceLocation(latitude = placeLatitude, longitude = placeLongitude)
        } else {
            null
        },
        action != null,
        parent?.id,
    )
}

/**
 * Keeps only the id, with an empty name and no coordinates.
 */
fun BasketMainPlace.toPlaceStub(): BasketPlace = BasketPlace(
    id = id,
    name = "",
    coordinates = null,
)

/**
 * Uses the same coordinate rule as toBasketMainPlace: both values give a location, otherwise there
 * is none.
 */
fun Place.toBasketPlace(): BasketPlace {
    val placeLatitude = latitude
    val placeLongitude = longitude
    return BasketPlace(
        id = id,
        name = name,
        coordinates = if (placeLatitude != null && placeLongitude != null) {
            BasketPlaceLocation(latitude = placeLatitude, longitude = placeLongitude)
        } else {
            null
        },
    )
}

private fun AddonsResponse.toAddon(): BasketDishAddon = BasketDishAddon(
    id = id,
    name = name,
    price = price,
    discountedPrice = discountedPrice,
    minQuantity = minQuantity,
    maxQuantity = maxQuantity,
    defaultQuantity = defaultQuantity,
    freeQuantity = freeQuantity,
    quantity = quantity,
)

private fun AddonTypesResponse.toAddonType(): BasketDishAddonGroup = BasketDishAddonGroup(
    id = id,
    name = name,
    addons = addons.map { it.toAddon() }.toMutableList(),
    minQuantity = minQuantity,
    maxQuantity = maxQuantity,
    type = type.toDomainSelectionMode(),
    isRequired = isRequired,
)

/**
 * Sets the GroupType of each BasketGroup that toBasketState builds.
 */
private fun PlaceKind.toGroupKind(): GroupType = when (this) {
    PlaceKind.PLACE -> GroupType.PLACE
    PlaceKind.SERVICE_CATEGORY -> GroupType.SERVICE_CATEGORY
}

/**
 * Unlike Place.toBasketPlace, coordinates are always built here from the response's latitude and
 * longitude.
 */
private fun BasketPlaceResponse.toPlaceRef(): BasketPlace = BasketPlace(
    id = id,
    name = name,
    coordinates = BasketPlaceLocation(
        latitude = latitude,
        longitude = longitude,
    ),
)

/**
 * Turns the reason of an unavailable response item into a BasketPlaceType.
 */
private fun ItemKind.toServiceKind(): BasketPlaceType = when (this) {
    ItemKind.SERVICE -> BasketPlaceType.SERVICE
    ItemKind.ADDON -> BasketPlaceType.ADDON
}

/**
 * Only DELIVERY, TAKEAWAY and COURIER order types survive, so toOrderKind never yields UNKNOWN on
 * this path. The action flag is always false. The parent id is not read from the response; it is
 * passed in from the stored BasketLocal, which keeps the main place's parent across a round trip
 * through toBasketIds.
 */
private fun BasketMainPlaceResponse.toBasketMainPlaceWithParent(parentId: String?): BasketMainPlace = BasketMainPlace(
    id,
    openHoursText ?: "",
    address,
    name,
    layoutType?.toPlaceKind(),
    minimumFreeDeliveryOrderPrice,
    deliveryAlwaysPaid,
    deliveryPrice,
    cutleryAvailable,
    providesDelivery,
    ordersType
        .filter { it == OrderType.DELIVERY || it == OrderType.TAKEAWAY || it == OrderType.COURIER }
        .map { it.toOrderKind() },
    image?.thumbnail,
    estimatedDeliveryTime ?: "",
    estimatedTakeawayTime ?: "",
    BasketPlaceLocation(
        latitude = latitude,
        longitude = longitude,
    ),
    false,
    parentId,
)

/**
 * Unavailable addons are flattened across all their groups into a plain list of names, and the
 * image is only the photo thumbnail.
 */
private fun BasketUnavailableItemResponse.toUnavailableDish(): BasketUnavailableDish = BasketUnavailableDish(
    id = service.id,
    reason = reason.toServiceKind(),
    name = service.name,
    price = service.price,
    discountedPrice = service.discountedPrice,
    image = service.photo?.thumbnail,
    unavailableAddons = unavailableAddons.flatMap { it.addons }.map { it.name },
    measure = service.measure.toUnitType(),
    amount = service.amount,
)

/**
 * Serves both the Place path and the response main-place path.
 */
fun LayoutType.toPlaceKind(): PlaceType = when (this) {
    LayoutType.UNKNOWN -> PlaceType.UNKNOWN
    LayoutType.RESTAURANT -> PlaceType.RESTAURANT
    LayoutType.SHOP -> PlaceType.SHOP
    LayoutType.TEXT -> PlaceType.TEXT
    LayoutType.PRIDELIN -> PlaceType.PRIDELIN
}

/**
 * Any order type other than DELIVERY, COURIER or TAKEAWAY becomes DeliveryType.UNKNOWN.
 * Place.toBasketMainPlace keeps such values, while the response path filters them out first.
 */
fun OrderType.toOrderKind(): DeliveryType = when (this) {
    OrderType.DELIVERY -> DeliveryType.DELIVERY
    OrderType.COURIER -> DeliveryType.COURIER
    OrderType.TAKEAWAY -> DeliveryType.TAKEAWAY
    else -> DeliveryType.UNKNOWN
}

/**
 * Rebuilds the domain Basket from a server answer and the stored BasketLocal behind the request.
 * basketPerson is attached unchanged, places come from the response, and the main place's parent
 * id comes from basketIds.
 */
fun BasketResponse.toBasketState(basketIds: BasketLocal, basketPerson: BasketPerson?): Basket {
    // Each available group yields one BasketGroup shared by all its items, and each item becomes a
    // pair of its dish and the stored item's count.
    val parsedItems = availableItemGroups.flatMap { group ->
        val basketGroup = BasketGroup(
            groupType = group.groupedBy.toGroupKind(),
            name = group.name,
            id = group.id,
        )
        // The stored item is found by equal service id and fingerprint. first throws
        // NoSuchElementException when a response item's addonsHashCode matches no stored item, so
        // the server hash and Dish.addonsFingerprint must agree. Example: a stored item for s1
        // with fingerprint 42 pairs only with a response item for s1 whose addonsHashCode is 42.
        group.items.map { item ->
            val basketIdsItem = basketIds.items.first { basketIdsItem ->
                basketIdsItem.service == item.service.id &&
                        basketIdsItem.addonsFingerprint == item.addonsHashCode
            }
            // The dish takes the stored item's comment, and the following map swaps the stored
            // item for its count.
            basketIdsItem to item.toBasketItem(basketIds.items.first { it.service == item.service.id && it.addonsFingerprint == item.addonsHashCode }, basketGroup)
        }.map { (basketIdsItem, item) -> item to basketIdsItem.count }
    }
    val unavailable: List<BasketUnavailableDish> = unavailableItems.map { it.toUnavailableDish() }
    // If two dishes are equal keys, toMap keeps the later pair. Unavailable items go into a
    // separate list and add no counts.
    return Basket(
        place = mainPlace?.toBasketMainPlaceWithParent(basketIds.parentId),
        places = places.map { it.toPlaceRef() },
        items = parsedItems.toMap(),
        unavailableItems = unavailable,
        person = basketPerson
    )
}

/**
 * Sets the amount rather than adding to it, for the entry matching the dish's id and fingerprint.
 * With no match, a new entry from toBasketDish is inserted. An amount of 0 is stored as 0, since
 * removal is left to removeDishEntry.
 */
fun Basket.withDishAmount(dish: Dish, amount: Int): Basket {
    val key = items.keys.firstOrNull { it.dishId == dish.id && it.addonsFingerprint == dish.addonsFingerprint() }
        ?: dish.toBasketDish()
    val newItems = items.toMutableMap().also { it[key] = amount }
    return copy(items = newItems)
}

/**
 * With ignoreAddons, the first entry with that dish id is removed whatever its addons, and
 * addonsFingerprint is unused; otherwise both must match. If nothing matches, items stay the same,
 * but places and the main place are still recomputed.
 */
fun Basket.removeDishEntry(dishId: String, addonsFingerprint: Int, ignoreAddons: Boolean): Basket {
    val key = items.keys.firstOrNull { if (ignoreAddons) it.dishId == dishId else it.dishId == dishId && addonsFingerprint == it.addonsFingerprint }
    val newItems = items.toMutableMap().also { key?.let { k -> it.remove(k) } }
    // A place that no remaining dish belongs to is dropped from the basket places.
    val vanishedPlaceId = (places.map { it.id } - newItems.keys.map { it.placeId }.toSet()).firstOrNull()
    // Only the first place with no remaining dish is removed. If places P1 and P2 both have no
    // dishes left, only P1 is dropped.
    val newPlaces = vanishedPlaceId?.let { places.withoutPlace(it) } ?: places

    val normalizedPlaces = newPlaces.toList()
    // An empty basket has no main place. Otherwise the main place stays, as a food court stays the main place of its
    // remaining child place (as the server answers), with its delivery types.
    val normalizedPlace = when {
        newItems.isEmpty() -> null
        else -> place
    }
    return copy(place = normalizedPlace, places = normalizedPlaces, items = newItems)
}

/**
 * Unlike withDishAmount, an unknown id and fingerprint pair returns this same basket unchanged.
 */
fun Basket.updateItemAmount(dishId: String, addonsFingerprint: Int, amount: Int): Basket {
    val key = items.keys.firstOrNull { it.dishId == dishId && addonsFingerprint == it.addonsFingerprint }
        ?: return this
    val newItems = items.toMutableMap().also { it[key] = amount }
    return copy(items = newItems)
}

/**
 * Removes every place with that id.
 */
fun List<BasketPlace>.withoutPlace(placeId: String): List<BasketPlace> = filter { it.id != placeId }

/**
 * For each id, only the first entry with that dishId is removed, so a dish held twice with
 * different addons keeps its second entry. Ids not in the basket are skipped. The main place is
 * cleared when nothing is left, but places are not updated.
 */
fun Basket.withoutServices(servicesIds: List<String>): Basket {
    val keysToRemove = servicesIds.mapNotNull { id -> items.keys.firstOrNull { it.dishId == id } }
    val newItems = items.toMutableMap().also { keysToRemove.forEach { k -> it.remove(k) } }
    return copy(
        items = newItems,
        place = if (newItems.isEmpty()) null else place,
    )
}
