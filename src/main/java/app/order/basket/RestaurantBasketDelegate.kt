/*
 * Keeps a restaurant screen's per-dish amounts in step with the basket and sends add and remove
 * requests to BasketInteractor. setRestaurant must run first, because place and delivery are
 * notNull delegates that throw IllegalStateException when read before being set. subscribe2 turns
 * basket events into updated counts and re-emits them on basketEvents. It also feeds dish-screen
 * results, matched by DISH_SCREEN_TAG, back into the basket.
 */
package app.order.basket

import app.basket2.DeliveryType
import app.pridelin.DishItemData
import app.navigation2.ScreenResults
import app.place.analytics.PlaceScreenAnalytics
import app.product.view.DishSelection
import app.scheduler.SchedulerProvider
import io.reactivex.rxkotlin.addTo
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.CompositeDisposable
import ru.pridanor.core.data.model.responses.Dish
import ru.pridanor.core.data.model.responses.orders.Delivery
import ru.pridanor.core.data.model.responses.places.Place
import kotlin.properties.Delegates

class RestaurantBasketDelegate(
    private val basketInteractor: BasketInteractor,
    private val screenResultsBuffer: ScreenResults,
    private val schedulers: SchedulerProvider,
    private val analytics: PlaceScreenAnalytics
) {
    /**
     * Maps dish id to amount. updateDishCounts changes it in place.
     */
    private val dishCounts = mutableMapOf<String, Int>()
    /**
     * A PublishRelay only delivers each batch to the subscribers present at that moment and never
     * replays it.
     */
    private val basketUpdates = PublishRelay.create<List<BasketInteractor.BasketLine>>()
    /**
     * These are the same map and relay objects, not copies, so callers of the getters see later
     * changes.
     */
    private val dishCountsView = dishCounts
    private val basketEvents = basketUpdates
    /**
     * Optional outer place, passed along with the current place whenever a place is selected in
     * the basket.
     */
    private var parentPlace: Place? = null

    val delivery2: Delivery get() = readDelivery()

    init {
        // Seed the counts with what the basket already holds
        basketInteractor.amountsByDish.toMap(dishCounts)
    }

    val basketState: DeliveryType get() = basketInteractor.deliveryType

    private val placeDelegate = Delegates.notNull<Place>()
    private val deliveryDelegate = Delegates.notNull<Delivery>()
    /**
     * Maps dish id to its latest item data, used to build basket lines and to refresh a dish that
     * returns from the dish screen.
     */
    private val dishItems = mutableMapOf<String, DishItemData>()

    private var place: Place by placeDelegate
    private var delivery: Delivery by deliveryDelegate

    /**
     * Disposing the result stops both subscriptions. Ids and lines are built and counts are
     * updated on the UI scheduler.
     */
    fun subscribe2(): Disposable {
        return CompositeDisposable().apply {
            // Each event becomes dish ids, using the current place and counts, then basket lines,
            // using the cached items, and then updated counts.
            basketInteractor.observeEvents()
                .observeOn(schedulers.uiScheduler())
                .map { event -> basketInteractor.collectDishIds(event, readPlace(), dishCounts) }
                .map { dishIds -> basketInteractor.buildBasketLines(dishIds, dishItems) }
                .observeOn(schedulers.uiScheduler())
                .subscribe { dishItemList ->
                    updateDishCounts(dishItemList)
                }
                .addTo(this)

            // Only results published under this delegate's tag arrive here. CategorizedDish adds
            // the dish with its chosen amount, PlainDish removes it, and any other result is
            // ignored.
            screenResultsBuffer.observeStatus(DISH_SCREEN_TAG)
                .subscribe { result ->
                    if (result is DishSelection.CategorizedDish) {
                        onDishAddEvent(result)
                    } else if (result is DishSelection.PlainDish) {
                        basketInteractor.removeDish(result.dish)
                    }
                }
                .addTo(this)
        }
    }

    fun putDishItems(dishItemList: List<DishItemData>) {
        // If an id is already present, the later item replaces the earlier one.
        dishItemList.forEach { feedItem ->
            dishItems[feedItem.id] = feedItem
        }
    }

    fun clearDishItems() {
        dishItems.clear()
    }

    // Next amount for the dish: one more than in the basket, or 1 if it isn't there
    fun getDishQuantity(dish: Dish): Int {
        val quantity = basketInteractor.getDishAmount(dish)
        // Worked examples: an amount of 2 gives 3, and both -1 and 0 give 1.
        return if (quantity != -1) 1 + quantity else 1
    }

    fun getDishCounts(): Map<String, Int> = dishCountsView

    fun getBasketEvents(): Observable<List<BasketInteractor.BasketLine>> = basketEvents

    fun addDishItem(item: DishItemData, category: String) {
        // When the place is not available, the add is not done now but is passed as a callback to
        // showBasketNotEmptyDialog.
        if (basketInteractor.isPlaceAvailable(readPlace())) {
            addDish(item.dish, category)
        } else {
            addDishWhenBasketReady(item.dish, category)
        }
    }

    private fun addDishWhenBasketReady(dish: Dish, category: String) {
        basketInteractor.showBasketNotEmptyDialog { addDish(dish, category) }
    }

    private fun onDishAddEvent(event: DishSelection.CategorizedDish) {
        val dish = event.dish
        if (basketInteractor.isPlaceAvailable(readPlace())) {
            // A cached item is rebuilt with the current counts and keeps its category id and name.
            // A dish that is not cached is not added to the cache.
            dishItems[dish.id]?.let {
                val item = basketInteractor.toDishItem(dish, dishCountsView, it.categoryId, it.categoryName)
                dishItems[dish.id] = item
            }

            // The place is selected before the amount is set, and the event's amount is used as it
            // is rather than being incremented.
            basketInteractor.selectPlace(readPlace(), parentPlace)
            basketInteractor.setDishAmount(dish, event.amount)
        } else {
            // The deferred path goes through addDish, so it uses getDishQuantity instead of
            // event.amount, and it opens the dish screen again if the dish has a required addon.
            addDishWhenBasketReady(dish, event.category)
        }
    }

    fun getDishCount(item: DishItemData): Int {
        // Returns the Int that removeOneDish gives for this dish id.
        return basketInteractor.removeOneDish(item.dish.id)
    }

    private fun updateDishCounts(dishItemUpdates: List<BasketInteractor.BasketLine>) {
        val updatedDishCounts = dishCounts
        // Only ids in the update get new amounts; the counts of other dishes stay as they were.
        dishItemUpdates.forEach { feedItem ->
            updatedDishCounts[feedItem.id] = feedItem.amount
        }
        // Emitted after the map is updated, so subscribers that read getDishCounts see the new
        // amounts.
        basketUpdates.accept(dishItemUpdates)
    }

    private fun addDish(dish: Dish, category: String) {
        val dishAddonTypes = dish.addonTypes ?: listOf()
        // A dish with any required addon is not added directly. Instead the dish screen opens, and
        // its result comes back through subscribe2.
        val needAddons = dishAddonTypes.any { addon -> addon.isRequired }
        if (needAddons) {
            openAddonScreen(dish, category)
            return
        }
        // Called before the amount is set, so the emptiness check reflects the basket before this
        // dish is added.
        reportBasketChange()
        basketInteractor.selectPlace(readPlace(), parentPlace)
        val dishAmount = getDishQuantity(dish)
        basketInteractor.setDishAmount(dish, dishAmount)
    }

    fun openDishAddons(item: DishItemData, category: String) {
        openAddonScreen(item.dish, category)
    }

    private fun openAddonScreen(dish: Dish, category: String) {
        basketInteractor.openDishDialog(
            dish = dish,
            place = readPlace(),
            delivery = readDelivery(),
            category = category,
            tag = DISH_SCREEN_TAG
        )
    }

    private fun reportBasketChange() {
        if (basketInteractor.isBasketEmpty()) {
            analytics.logBasketCreated()
        }
    }

    fun setBasketState(value: DeliveryType) {
        basketInteractor.updateDeliveryType(readPlace(), value)
    }

    fun setRestaurant(place: Place, delivery: Delivery, parentPlace: Place?) {
        setPlace(place)
        setDelivery(delivery)
        this.parentPlace = parentPlace
    }

    fun setDishItems(dishItemList: List<DishItemData>) {
        // Replaces the whole cache, so items missing from the new list are dropped.
        clearDishItems()
        putDishItems(dishItemList)
    }

    @JvmName("updatePlace")
    private fun setPlace(place: Place) {
        this.place = place
    }

    private fun readPlace(): Place = this.place

    @JvmName("updateDelivery")
    private fun setDelivery(delivery: Delivery) {
        this.delivery = delivery
    }

    private fun readDelivery(): Delivery = this.delivery

    companion object {
        /**
         * Used both to open the dish screen and to filter its results, which links those results
         * back to this delegate.
         */
        private const val DISH_SCREEN_TAG = "RestaurantBasketDelegate.DISH_SCREEN_TAG"
    }
}
