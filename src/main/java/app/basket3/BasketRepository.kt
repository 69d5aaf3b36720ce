/*
 * Declares the basket store that the UI works against: the current Basket state, edits to dish
 * amounts keyed by dish id and add-on fingerprint, setup of the main place and its child places,
 * the delivery type, and loading the basket from the server as Rx streams. Changes are announced
 * through the events stream, so callers listen there instead of re-reading state. The persisted
 * ids in settings and the person in context are what a later loadBasket builds its request from.
 */
package app.basket3

import app.basket.model2.BasketLocal
import app.basket.model2.BasketTab
import app.basket2.Basket
import app.basket2.BasketDish
import app.basket2.BasketPerson
import app.basket2.DeliveryType
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ru.pridanor.core.data.model.etc.basket.v2.BasketMainPlace
import ru.pridanor.core.data.model.responses.Dish
import ru.pridanor.core.data.model.responses.orders.Delivery
import ru.pridanor.core.data.model.responses.places.Place

interface BasketRepository {

    val events: Observable<BasketRepositoryEvent>
    var context: BasketPerson?

    val state: Basket
    fun updateUnavailable(unavailableAddons: List<String>, unavailableServices: List<String>)
    fun getBasketDishAmount(dish: BasketDish): Int
    /**
     * Leaving addonsFingerprint at its default of -1 also makes ignoreAddons true, while passing a
     * real fingerprint makes it false unless given explicitly.
     */
    fun removeDish(dishId: String, addonsFingerprint: Int = -1, ignoreAddons: Boolean = addonsFingerprint == -1)
    fun addDish(dish: Dish)
    fun setBasketContext(placeId: String? = null, parentId: String? = null)
    fun initMainPlace(place: Place, childPlace: Place? = null)
    fun setBasketDishes(dishes: Map<Dish, Int>, placeInfo: Place)
    fun addBasketDish(basketDish: BasketDish)
    fun updateDishAmount(dishId: String, addonsFingerprint: Int, amount: Int)
    fun initWithNote(text: String, place: Place)
    fun addDishWithAmount(dish: Dish, amount: Int)
    fun getPlaceStatus(place: Place): PlaceRelation
    fun hasConflictingAddons(product: Dish): Boolean
    fun updateDeliveryForPlace(place: Place, deliveryType: DeliveryType)
    fun changeDeliveryType(deliveryType: DeliveryType)
    fun clearBasket(isAll: Boolean = false)

    val settings: BasketLocal
    val mainPlaceName: String
    var selectedIndex: Int
    val totalAmount: Int
    val distinctDishCount: Int
    val mainPlace: BasketMainPlace
    val isEmpty: Boolean
    fun getDishIds(): Set<String>
    val isDishesEmpty: Boolean
    val tabs: List<BasketTab>
    val deliveryType: DeliveryType
    var note: String
    var isLoading: Boolean

    fun onTabSelected(tab: BasketTab, position: Int)
    /**
     * Only the place id is required; the parent id and courier flag default to null and false.
     */
    fun checkPlaceStatus(placeId: String, placeParentId: String? = null, isCourierDelivery: Boolean = false): PlaceRelation
    fun getDishAmount(dish: Dish): Int
    fun reloadBasket(): Completable
    fun loadBasket(delivery: Delivery? = null): Single<Basket>
}
