/*
 * Connects a screen listing places to RestaurantBasketDelegate. setPlacesAndDelivery stores the
 * places and the delivery, then passes every featured dish to the delegate. The add, update and
 * remove calls look up a place by id, make it the delegate's restaurant and then act on the dish.
 * Basket lines coming back from the delegate are reduced to their dishes and re-emitted on
 * dishItems. Until setPlacesAndDelivery has run, no place is found, so those calls return false or
 * do nothing.
 */
package app.place.basket

import app.pridelin.DishItemData
import app.order.basket.BasketInteractor.BasketLine
import app.order.basket.RestaurantBasketDelegate
import app.places.list.OrderItemSections
import io.reactivex.rxkotlin.addTo
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import ru.pridanor.core.data.model.responses.orders.Delivery
import ru.pridanor.core.data.model.responses.places.Place

class DishPlaceBasketController(
    private val basketDelegate: RestaurantBasketDelegate,
) {
    /**
     * PublishRelay keeps nothing, so a list emitted before a subscriber attaches never reaches
     * that subscriber.
     */
    private val dishItemsRelay = PublishRelay.create<List<DishItemData>>()

    val dishItems: Observable<List<DishItemData>> = dishItemsRelay

    private var places: List<Place> = emptyList()
    private var delivery: Delivery? = null

    private val subscriptions = CompositeDisposable()

    init {
        basketDelegate.subscribe2().addTo(subscriptions)

        basketDelegate.getBasketEvents()
            .subscribe(this::onDishItemsUpdated)
            .addTo(subscriptions)
    }

    private fun onDishItemsUpdated(dishes: List<BasketLine>) {
        dishItemsRelay.accept(dishes.map { it.dish })
    }

    private fun applyMappedPlaces(places: OrderItemSections) {
        val mappedPlaces =
            places.openedItems +
                    places.openSoon +
                    places.preorder

        // Dishes come from the open, opening-soon and preorder sections in that order; a place
        // whose featuredDishes is null adds none.
        val dishItems = mappedPlaces.flatMap { it.featuredDishes.orEmpty() }

        basketDelegate.setDishItems(
            dishItemList = dishItems
        )
    }


    fun addDishToPlace(
        item: DishItemData,
        placeId: String,
    ): Boolean {
        // Places and delivery are only set together, so once a place is found, delivery is
        // non-null for requireNotNull.
        val place = places.find { it.id == placeId }

        return if (place != null) {
            basketDelegate.setRestaurant(
                place = place,
                delivery = requireNotNull(delivery),
                null,
            )
            // The dish's serviceCategory is used when present; a dish without one is filed under
            // the place's name.
            basketDelegate.addDishItem(
                item = item,
                category = item.dish.serviceCategory ?: place.name,
            )
            true
        } else {
            false
        }
    }

    /**
     * Read from the delegate on each access; nothing is cached here.
     */
    val dishCounts: Map<String, Int>
        get() = basketDelegate.getDishCounts()


    fun dispose() {
        subscriptions.dispose()
    }

    fun updateDishInPlace(item: DishItemData, placeId: String) {
        val place = places.find { it.id == placeId }
        if (place != null) {
            basketDelegate.setRestaurant(place, requireNotNull(delivery), null)
            basketDelegate.openDishAddons(item, category = item.dish.serviceCategory ?: place.name)
        }
    }

    fun removeDishFromPlace(item: DishItemData, placeId: String): Boolean {
        val place = places.find { it.id == placeId }
        return if (place != null) {
            basketDelegate.setRestaurant(place, requireNotNull(delivery), null)
            basketDelegate.getDishCount(item)
            true
        } else {
            false
        }
    }

    fun setPlacesAndDelivery(places: List<Place>, delivery: Delivery, mappedPlaces: OrderItemSections) {
        this.places = places
        this.delivery = delivery

        applyMappedPlaces(
            places = mappedPlaces
        )
    }
}
